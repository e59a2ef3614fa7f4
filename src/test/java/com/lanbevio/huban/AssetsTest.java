/*
 * Drives the asset screens under Robolectric against the test server held in `server`, and checks
 * both what the screens show and what lands in `server.store`. Before each test, `logIn` registers
 * a company and signs in its manager. `storeAsset` seeds a category and an asset by posting
 * straight to the server. `receiveMember` answers the receive screen's member chooser. Tests move
 * between screens by clicking views and following the next started activity, then read the results
 * from the `asset`, `assetCategory` and `assetReceive` tables.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanbevio.huban.activity.Mine.AssetCategoryActivity;
import com.lanbevio.huban.activity.Mine.AssetCategoryAddActivity;
import com.lanbevio.huban.activity.Mine.AssetCategoryEditActivity;
import com.lanbevio.huban.activity.Mine.AssetManagerActivity;
import com.lanbevio.huban.activity.Mine.AssetManagerAddActivity;
import com.lanbevio.huban.activity.Mine.AssetManagerDetailActivity;
import com.lanbevio.huban.activity.Mine.AssetManagerEditActivity;
import com.lanbevio.huban.activity.Mine.AssetReceiveAddActivity;
import com.lanbevio.huban.activity.Mine.AssetReceiveDetailActivity;
import com.lanbevio.huban.activity.Mine.CompanyManagerActivity;
import com.lanbevio.huban.entity.AssetBean;
import com.lanbevio.huban.entity.AssetCategoryBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appservice.Rec;

public class AssetsTest extends AppTest {

    /**
     * The signed-in manager from `logIn`; its `CompanyId` and `Id` go into the seeding posts and
     * are compared with stored records.
     */
    private MemberInfo member;

    /** A company's manager, stored as LoginActivity and MainActivity store a member and its authorities. */
    @Before
    public void logIn() throws Exception {
        // The account has to exist before `signIn` can return it, so registration comes first.
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        member = signIn("13800000001", "123456");
    }

    /**
     * Takes one category through add, rename and delete in the UI, opening a new list screen
     * between steps so each step works from rows loaded back from the server.
     */
    @Test
    public void categoriesAreAddedRenamedAndDeleted() {
        AssetManagerActivity assets = open(AssetManagerActivity.class, new Intent());
        click(assets, R.id.iv_assetCategory);
        Activity categories = next(assets);
        click(categories, R.id.iv_add);
        Activity add = next(categories);
        assertEquals(AssetCategoryAddActivity.class, add.getClass());
        type(add, R.id.et_name, "电子设备");
        click(add, R.id.iv_save);
        // Saving answers asynchronously, so the store is polled until its single row appears; that
        // row must carry the manager's company.
        waitFor(() -> server.store.all("assetCategory").size() == 1);
        assertEquals(member.CompanyId, server.store.all("assetCategory").get(0).i("CompanyId"));

        // A new list screen is opened instead of the one behind the add screen, so its adapter is
        // filled from the stored row.
        Activity list = open(AssetCategoryActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        // The adapter is set only once the server answers, hence the null check before counting
        // rows.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // Only the position matters to the list's item listener, so no row view is passed.
        lv.performItemClick(null, 0, 0);
        Activity edit = next(list);
        assertEquals(AssetCategoryEditActivity.class, edit.getClass());
        assertEquals("电子设备", textOf(edit, R.id.et_name));
        type(edit, R.id.et_name, "办公设备");
        click(edit, R.id.iv_save);
        // `closes` waits out the success box; by then the server holds the new name.
        closes(edit);
        assertEquals("办公设备", server.store.all("assetCategory").get(0).s("Name"));

        Activity renamed = open(AssetCategoryActivity.class, new Intent());
        ListView lv2 = renamed.findViewById(R.id.lv);
        waitFor(() -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 1);
        lv2.performItemClick(null, 0, 0);
        Activity delete = next(renamed);
        click(delete, R.id.iv_delete);
        // Deletion asks for confirmation first; finishing the screen is the sign that the server
        // answered.
        clickInDialog("确定");
        waitFor(delete::isFinishing);
        assertTrue(server.store.all("assetCategory").isEmpty());
    }

    /**
     * Adds an asset from the company screen, picks its category in chooser mode, then shows, edits
     * and deletes it.
     */
    @Test
    public void assetsAreAddedShownEditedAndDeleted() throws Exception {
        // Seeds one category so the chooser below lists exactly one row.
        post("AddAssetCategory", "companyId", "" + member.CompanyId, "name", "电子设备");
        CompanyManagerActivity company = open(CompanyManagerActivity.class, new Intent());
        click(company, R.id.ll_assetManager);
        Activity assets = next(company);
        assertEquals(AssetManagerActivity.class, assets.getClass());
        click(assets, R.id.iv_add);
        Activity add = next(assets);
        assertEquals(AssetManagerAddActivity.class, add.getClass());

        // the category is chosen on the category screen in chooser mode
        click(add, R.id.ll_category);
        Activity chooser = chooser(add);
        ListView lv = chooser.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        // `answer` hands the chooser's result back to the add screen, which then shows the chosen
        // category's name.
        answer(add, chooser);
        assertEquals("电子设备", textOf(add, R.id.item_category));

        type(add, R.id.et_name, "笔记本电脑");
        type(add, R.id.et_assetNo, "ZC-001");
        type(add, R.id.et_price, "6999.00");
        type(add, R.id.item_date, "2024-03-01");
        click(add, R.id.iv_save);
        waitFor(() -> server.store.all("asset").size() == 1);
        Rec stored = server.store.all("asset").get(0);
        // The saved asset links to the picked category by its store id.
        assertEquals(server.store.all("assetCategory").get(0).id(), stored.i("CategoryId"));
        // The price is stored as the typed string, so "6999.00" keeps its decimals.
        assertEquals("6999.00", stored.s("Price"));

        Activity list = open(AssetManagerActivity.class, new Intent());
        ExpandableListView elv = list.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // Builds the row for the first group's first child straight from the adapter and clicks
        // it, which starts the detail screen.
        elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv).performClick();
        Activity detail = next(list);
        TextView code = detail.findViewById(R.id.item_code);
        // The detail screen loads the asset from the server, so the code field is polled until it
        // fills.
        waitFor(() -> code.getText().toString().equals("ZC-001"));
        assertEquals("电子设备", textOf(detail, R.id.item_categoryName));

        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        assertEquals(AssetManagerEditActivity.class, edit.getClass());
        type(edit, R.id.et_name, "台式电脑");
        click(edit, R.id.iv_save);
        closes(edit);
        // `stored` was read before the edit, so this passes only because the server updates the
        // record in place.
        assertEquals("台式电脑", stored.s("Name"));

        // The detail screen is still open under the closed edit screen, so delete is clicked
        // there.
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("asset").isEmpty());
    }

    /**
     * With `isChoose` set, tapping an asset finishes the list at once with result code 127,
     * carrying the asset as a serializable `AssetBean` extra; the ids are compared.
     */
    @Test
    public void theAssetChooserAnswersTheTappedAsset() throws Exception {
        AssetBean asset = storeAsset();
        Activity chooser = open(AssetManagerActivity.class, new Intent().putExtra("isChoose", true));
        ExpandableListView elv = chooser.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv).performClick();
        // Checked without waiting: the tap finishes the screen synchronously.
        assertTrue(chooser.isFinishing());
        assertEquals(127, shadowOf(chooser).getResultCode());
        assertEquals(asset.Id, ((AssetBean) shadowOf(chooser).getResultIntent().getSerializableExtra("AssetBean")).Id);
    }

    /**
     * Receives an asset through the UI, sees the record on the asset's detail, returns it from the
     * record's detail, and then finds the return action gone.
     */
    @Test
    public void anAssetIsReceivedAndReturned() throws Exception {
        AssetBean asset = storeAsset();
        Activity detail = open(AssetManagerDetailActivity.class, new Intent().putExtra("AssetBean", asset));
        click(detail, R.id.tv_add);
        Activity receive = next(detail);
        receiveMember(receive);
        type(receive, R.id.item_date, "2024-03-02");
        type(receive, R.id.et_remark, "出差用");
        click(receive, R.id.iv_save);
        waitFor(() -> server.store.all("assetReceive").size() == 1);
        Rec record = server.store.all("assetReceive").get(0);
        // Status 0 marks a record still out; the return below turns it into 1.
        assertEquals(0, record.i("Status"));

        // the record shows on the asset's detail and opens its own detail
        Activity again = open(AssetManagerDetailActivity.class, new Intent().putExtra("AssetBean", asset));
        ListView records = again.findViewById(R.id.mlv);
        waitFor(() -> records.getAdapter() != null);
        // The row is built from the adapter, and its `ll_item` view carries the click that opens
        // the record's detail.
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("张三", textOf(row, R.id.tv_member));
        row.findViewById(R.id.ll_item).performClick();
        Activity recordDetail = next(again);
        assertEquals(AssetReceiveDetailActivity.class, recordDetail.getClass());
        TextView operator = recordDetail.findViewById(R.id.item_operateMember);
        waitFor(() -> operator.getText().toString().equals("张三"));

        click(recordDetail, R.id.tv_addRecord);
        Activity giveBack = next(recordDetail);
        // The return screen hides the member row; the returner is recorded as the signed-in
        // member, as `ReturnAddMemberId` shows below.
        assertEquals(View.GONE, giveBack.findViewById(R.id.ll_member).getVisibility());
        type(giveBack, R.id.item_date, "2024-03-09");
        click(giveBack, R.id.iv_save);
        // `record` is polled in place until the server marks it returned.
        waitFor(() -> record.i("Status") == 1);
        assertEquals("2024-03-09", record.s("ReturnTime"));
        assertEquals(member.Id, record.i("ReturnAddMemberId"));

        // Opened by `AssetReceiveId`, a returned record shows its return time and hides the
        // add-record action, so it cannot be returned again.
        Activity returned = open(AssetReceiveDetailActivity.class, new Intent().putExtra("AssetBean", asset)
                .putExtra("AssetReceiveId", record.id()));
        waitFor(() -> textOf(returned, R.id.item_returnTime).equals("2024-03-09"));
        assertEquals(View.GONE, returned.findViewById(R.id.tv_addRecord).getVisibility());
    }

    /**
     * Allows one open receive per asset. A second receive is refused with a dialog while the first
     * is out, and the same screen's save succeeds after the first is returned.
     */
    @Test
    public void anAssetOutIsNotReceivedAgainAndOneReturnedIs() throws Exception {
        AssetBean asset = storeAsset();
        post("AddAssetReceive", "memberId", "" + member.Id, "addMemberId", "" + member.Id, "assetId", "" + asset.Id,
                "receiveTime", "2024-03-02", "receiveRemark", "");
        Activity receive = open(AssetReceiveAddActivity.class, new Intent().putExtra("AssetId", asset.Id));
        receiveMember(receive);
        type(receive, R.id.item_date, "2024-03-03");
        click(receive, R.id.iv_save);
        // `String.valueOf` turns a missing message into "null", so the poll keeps failing quietly
        // until the refusal dialog shows.
        waitFor(() -> "该资产已被领用".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(1, server.store.all("assetReceive").size());

        // The return is posted directly, then the unchanged receive screen is saved again.
        post("UpdateAssetReturn", "id", "" + server.store.all("assetReceive").get(0).id(), "returnAddMemberId",
                "" + member.Id, "returnTime", "2024-03-04", "returnRemark", "");
        click(receive, R.id.iv_save);
        waitFor(() -> server.store.all("assetReceive").size() == 2);
    }

    /**
     * Deleting a category that still holds an asset, or an asset that has a receive record, is
     * refused with a toast, and the row stays stored.
     */
    @Test
    public void deletesAreRefusedWhileACategoryHasAssetsOrAnAssetHasRecords() throws Exception {
        AssetBean asset = storeAsset();
        // The edit screen takes its category as an extra, so a bean with the asset's `CategoryId`
        // is built by hand.
        AssetCategoryBean category = new AssetCategoryBean();
        category.Id = asset.CategoryId;
        category.Name = "电子设备";
        Activity edit = open(AssetCategoryEditActivity.class, new Intent().putExtra("AssetCategoryBean", category));
        click(edit, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(() -> "该分类下有资产,不允许删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.all("assetCategory").size());

        // One receive record is enough to block deletion of the asset.
        post("AddAssetReceive", "memberId", "" + member.Id, "addMemberId", "" + member.Id, "assetId", "" + asset.Id,
                "receiveTime", "2024-03-02", "receiveRemark", "");
        Activity detail = open(AssetManagerDetailActivity.class, new Intent().putExtra("AssetBean", asset));
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(() -> "该资产存在领用记录,不允许删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.all("asset").size());
    }

    /** A category and an asset in it, stored straight on the server; the asset as the list gives it. */
    private AssetBean storeAsset() throws Exception {
        post("AddAssetCategory", "companyId", "" + member.CompanyId, "name", "电子设备");
        // The category id is read back from the store, because the post's answer is not used.
        int categoryId = server.store.all("assetCategory").get(0).id();
        // Optional fields are sent as empty strings.
        post("AddAsset", "categoryId", "" + categoryId, "code", "ZC-001", "name", "笔记本电脑", "purchaseTime", "",
                "price", "6999", "remark", "", "pics", "");
        // The `GetAssetById` answer is parsed by Gson into the bean that screens receive as an
        // extra.
        return new Gson().fromJson(post("GetAssetById", "id", "" + server.store.all("asset").get(0).id()), AssetBean.class);
    }

    /** Answers the receive screen's member chooser (request 113) with the signed-in member. */
    private void receiveMember(Activity receive) throws Exception {
        click(receive, R.id.ll_member);
        // The chooser is never run; its starting intent is taken, and a result is delivered
        // straight back to the receive screen.
        Intent choose = shadowOf(receive).getNextStartedActivityForResult().intent;
        // The member chooser must be started in its `isTaskSelect` mode.
        assertTrue(choose.getBooleanExtra("isTaskSelect", false));
        MemberBean bean = new Gson().fromJson(post("GetMemberById", "id", "" + member.Id), MemberBean.class);
        shadowOf(receive).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("MemberBean", bean));
    }

    /** Waits for the screen's answer and lets its success box run out: the screen closes. */
    private static void closes(Activity a) {
        waitFor(() -> {
            // Each poll moves the main looper's clock two seconds ahead, so a delayed finish after
            // the success box gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return a.isFinishing();
        });
    }
}
