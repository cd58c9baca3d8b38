/* Stand-in for the ShareSDK class of the same name (the SDK is not served by any registry); see README. */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share panel. The stand-in shows the platforms and the app's own entries (setCustomerLogo) as a
 * plain list; an app entry runs its listener, a platform entry hands the share on to nobody (no
 * outside service here) and closes the panel.
 */
public class OnekeyShare {
    private final List<String> labels = new ArrayList<String>(Arrays.asList("Wechat", "WechatMoments", "QQ", "SinaWeibo"));
    private final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
    private String title;
    private String text;

    public void addHiddenPlatform(String platform) {
        labels.remove(platform);
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        labels.add(label);
        listeners.add(listener);
    }

    /**
     * This does nothing here, unlike OnekeyShare, where it makes authorisation avoid the
     * platform's client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The URL is dropped in this stub, and the other empty setters below drop their values too.
     * OnekeyShare puts these values into the content it shares.
     */
    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String url) {
    }

    public void show(final Context context) {
        final int platforms = labels.size() - listeners.size();
        new AlertDialog.Builder(context)
                .setTitle(title != null ? title : text)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which >= platforms) {
                            listeners.get(which - platforms).onClick(null);
                        }
                    }
                }).show();
    }
}
