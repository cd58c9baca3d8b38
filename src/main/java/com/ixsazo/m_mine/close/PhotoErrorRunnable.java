/*
 * Posted to the fragment's handler when saving a rotated photo fails; it hides the loading
 * indicator and shows an error toast.
 */
package com.ixsazo.m_mine.close;

import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;

class PhotoErrorRunnable implements Runnable
{

	final C_MineFragment.PhotoRotateTask task;

	PhotoErrorRunnable (C_MineFragment.PhotoRotateTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		HttpHelper.dismissLoading();
		ToastUtils.show("照片处理出错");
	}

}
