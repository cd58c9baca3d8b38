/*
 * Each test logs PHONE's user in and drives the address screens. Every started screen is checked
 * with next and built with open, and results are handed back through receiveResult. The first test
 * follows one list through add, edit, default and delete, so later steps depend on the row order
 * and ids that earlier steps leave. post writes to the stub server directly to fill the account up
 * to the limit.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.ixsazo.entity.AddressInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.UserSettingActivity;
import com.ixsazo.m_mine.address.AddressListActivity;
import com.ixsazo.m_mine.address.AreaActivity;
import com.ixsazo.m_mine.address.ChooseAddressActivity;
import com.ixsazo.m_mine.address.NewAddressActivity;
import com.ixsazo.m_mine.address.UpdataAddressActivity;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Manage addresses (list, add with the area picker, edit, default, delete, choose, claim a prize). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressTest extends AppTestCase {

    /** Opens the area picker from the form's field, taps the named row and hands the result back. */
    private static void pickArea(NewAddressActivity form, int field, String name) throws Exception {
        form.findViewById(field).performClick();
        AreaActivity picker = open(AreaActivity.class, next(form, AreaActivity.class));
        ListView list = (ListView) picker.findViewById(R.id.list);
        // Rows are matched by AreaBase name and null rows are skipped; if none matches, nothing is
        // clicked and the finishing check fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row != null && name.equals(((com.ixsazo.entity.AreaBase) row).getName())) {
                shadowOf(list).performItemClick(i);
                break;
            }
        }
        // Clicking a row finishes the picker with its choice.
        assertTrue(picker.isFinishing());
        // The form started the picker for a result, so that request is read back with
        // getNextStartedActivityForResult to hand the result over.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list);
    }

    @Test
    public void addEditDefaultDeleteFromSettings() throws Exception {
        loginAs(PHONE);
        // No intent: the screen is opened directly.
        UserSettingActivity settings = open(UserSettingActivity.class, null);
        settings.findViewById(R.id.ll_address).performClick();
        AddressListActivity addresses = open(AddressListActivity.class, next(settings, AddressListActivity.class));
        // The seed gives this user two addresses.
        assertEquals(2, addresses.items.size());
        assertEquals("天河路 100 号", text(list(addresses).getChildAt(0), R.id.tv_address_detail));
        screenshot(addresses, "address-list");

        // add: the form, the area picker three times, then save
        addresses.findViewById(R.id.bt_add_address).performClick();
        Intent add = next(addresses, NewAddressActivity.class);
        NewAddressActivity form = open(NewAddressActivity.class, add);
        type(form, R.id.reciever, "李四");
        type(form, R.id.telephone, "13811112222");
        type(form, R.id.address_etc, "中山路 1 号");
        pickArea(form, R.id.province, "广东省");
        pickArea(form, R.id.city, "深圳市");
        pickArea(form, R.id.districts, "南山区");
        assertEquals("南山区", text(form, R.id.districts));
        screenshot(form, "address-new");
        form.findViewById(R.id.submit).performClick();
        // Finishing shows the server accepted the new address.
        waitUntil(form::isFinishing);
        // The test expects the store to number the new address 6 and to record 南山区 as district
        // 121.
        assertEquals("李四", StubServer.store().get("addresses", 6).getString("ReciverName"));
        assertEquals(121, StubServer.store().get("addresses", 6).getIntValue("DistrictID"));
        // Hands the form's result to the list through the add intent; the list then reloads until
        // it shows three rows.
        shadowOf(addresses).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitUntil(() -> addresses.items.size() == 3);

        // edit the second row
        settle();
        // Row 1 is address 2, as the store check below shows.
        list(addresses).getChildAt(1).findViewById(R.id.tv_address_edit).performClick();
        Intent edit = next(addresses, UpdataAddressActivity.class);
        UpdataAddressActivity editor = open(UpdataAddressActivity.class, edit);
        // The editor opens filled with that address's values.
        assertEquals("北京市", text(editor, R.id.province));
        type(editor, R.id.address_etc, "建国路 9 号");
        editor.findViewById(R.id.submit).performClick();
        waitUntil(editor::isFinishing);
        assertEquals("建国路 9 号", StubServer.store().get("addresses", 2).getString("Address"));

        // make the second row the default
        list(addresses).getChildAt(1).findViewById(R.id.ck_address_default).performClick();
        // By these checks the store marks the default with IsDefault 0: address 2 goes to 0 and
        // address 1 is left at 1.
        waitUntil(() -> StubServer.store().get("addresses", 2).getIntValue("IsDefault") == 0);
        settle();
        assertEquals(1, StubServer.store().get("addresses", 1).getIntValue("IsDefault"));
        assertEquals(0, addresses.items.get(1).getIsDefault());

        // delete the first row after confirming
        int uaid = addresses.items.get(0).getUAID();
        // Delete asks first, and the positive button confirms; the row's id was read before the
        // list changes.
        list(addresses).getChildAt(0).findViewById(R.id.tv_address_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list drops to two rows and the store no longer has the record.
        waitUntil(() -> addresses.items.size() == 2);
        assertNull(StubServer.store().get("addresses", uaid));
    }

    @Test
    public void formRefusesMissingFieldsAndSeventhAddress() throws Exception {
        loginAs(PHONE);
        NewAddressActivity form = open(NewAddressActivity.class, null);
        form.findViewById(R.id.submit).performClick();
        // An empty form is refused at the receiver name first.
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.reciever, "李四");
        type(form, R.id.telephone, "13811112222");
        type(form, R.id.address_etc, "中山路 1 号");
        pickArea(form, R.id.province, "广东省");
        pickArea(form, R.id.city, "广州市");
        // a new province clears the city and district chosen under the old one
        pickArea(form, R.id.province, "浙江省");
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // The city field falls back to its placeholder.
        assertEquals("请选择", text(form, R.id.city));

        // Two seed addresses plus four posted ones make six, the limit that the next add hits.
        for (int i = 0; i < 4; i++) {
            post("api/User/PostUserAddress", "{\"UserID\":100001,\"ProvinceID\":1,\"CityID\":11,\"DistrictID\":111,"
                    + "\"Address\":\"路 " + i + " 号\",\"ReciverName\":\"张三\",\"ReciverPhone\":\"13800000000\",\"IsDefault\":1}");
        }
        AddressListActivity addresses = open(AddressListActivity.class, null);
        assertEquals(6, addresses.items.size());
        addresses.findViewById(R.id.bt_add_address).performClick();
        assertEquals("最多只能添加6个地址", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(shadowOf(addresses).getNextStartedActivity());
    }

    /** Sends a request to the stand-in server as another client would. */
    private static void post(String path, String json) throws Exception {
        // Bypasses the app: a raw POST of UTF-8 JSON to the stub server's base URL, failing unless
        // the reply contains "State":true.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.start(8765).baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        assertTrue(new String(StubServer.readAll(c.getInputStream()), "UTF-8").contains("\"State\":true"));
    }

    @Test
    public void chooseForCheckoutAndClaimPrize() throws Exception {
        loginAs(PHONE);
        // checkout opens the chooser without extras and reads PUT_CHOOSE_ADDRESS from result 13
        ChooseAddressActivity chooser = open(ChooseAddressActivity.class, null);
        chooser.findViewById(R.id.top_right).performClick();
        // Confirming before a row is chosen is refused.
        assertEquals("请先选择一个收货地址", ShadowToast.getTextOfLatestToast());
        // Tapping row 1 selects address 2, which is returned with result code 13.
        list(chooser).getChildAt(1).performClick();
        settle();
        chooser.findViewById(R.id.top_right).performClick();
        assertEquals(13, shadowOf(chooser).getResultCode());
        assertEquals(2, ((AddressInfo) shadowOf(chooser).getResultIntent().getSerializableExtra("PUT_CHOOSE_ADDRESS")).getUAID());
        screenshot(chooser, "address-choose");

        // a prize claim opens it with the prize's LuckID and sends the chosen address to the server
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the chooser as a prize claim would, with 101 as the LuckID.
        IntentNavigator.openAddressChooser(host, 101);
        ChooseAddressActivity claim = open(ChooseAddressActivity.class, next(host, ChooseAddressActivity.class));
        list(claim).getChildAt(0).performClick();
        claim.findViewById(R.id.top_right).performClick();
        waitUntil(claim::isFinishing);
        // Prize record 1's TState of 1 shows the server took the chosen address.
        assertEquals(1, StubServer.store().get("prizes", 1).getIntValue("TState"));
    }
}
