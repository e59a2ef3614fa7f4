/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Assets: categories, assets, receiving and returning (endpoints.md 4.12).
 *
 * Kinds: "assetCategory" {CompanyId, Name}, "asset" {CategoryId, AssetCode, Name, PurchaseTime,
 * Price, Remark, PicList: [path]}, "assetReceive" {AssetId, MemberId, AddMemberId, ReceiveTime,
 * ReceiveRemark, Status (0 out, 1 returned), ReturnAddMemberId, ReturnTime, ReturnRemark}.
 * An asset is out while one of its receive records has Status 0.
 */
package appservice;

import java.util.ArrayList;
import java.util.List;

public class Assets {

    private final AppService app;
    private final Store store;

    Assets(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("GetAssetCategoryList", this::getAssetCategoryList);
        app.on("AddAssetCategory", this::addAssetCategory);
        app.on("UpdateAssetCategory", this::updateAssetCategory);
        app.on("DeleteAssetCategory", this::deleteAssetCategory);
        app.on("GetAssetList", this::getAssetList);
        app.on("GetAssetById", this::getAssetById);
        app.on("AddAsset", this::addAsset);
        app.on("UpdateAsset", this::updateAsset);
        app.on("DeleteAsset", this::deleteAsset);
        app.on("GetAssetReceiveList", this::getAssetReceiveList);
        app.on("GetAssetReceiveById", this::getAssetReceiveById);
        app.on("AddAssetReceive", this::addAssetReceive);
        app.on("UpdateAssetReturn", this::updateAssetReturn);
    }

    /** AssetCategoryBean: the category with its name also as CategoryName, and the given assets. */
    private Rec categoryView(Rec c, List<Rec> assets) {
        return c.copy().with("CategoryName", c.s("Name")).with("List", assets);
    }

    /** AssetBean, its category's name looked up. */
    private Rec assetView(Rec a) {
        return a.copy().with("CategoryName", store.name("assetCategory", a.i("CategoryId"), "Name"));
    }

    /** AssetReceiveBean, the members' names looked up. */
    private Rec receiveView(Rec r) {
        return r.copy().with("MemberName", store.name("member", r.i("MemberId"), "UserName"))
                .with("AddMemberName", store.name("member", r.i("AddMemberId"), "UserName"))
                .with("ReturnAddMemberName", store.name("member", r.i("ReturnAddMemberId"), "UserName"));
    }

    /** AssetCategory: the company's categories, with no assets. */
    private Object getAssetCategoryList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec c : store.find("assetCategory", c -> c.i("CompanyId") == p.i("companyId"))) {
            rows.add(categoryView(c, new ArrayList<>()));
        }
        return AppService.list(rows);
    }

    private Object addAssetCategory(Params p) {
        if (store.get("company", p.i("companyId")) == null || p.s("name").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("assetCategory", new Rec().with("CompanyId", p.i("companyId")).with("Name", p.s("name")));
        return AppService.ok();
    }

    private Object updateAssetCategory(Params p) {
        Rec c = store.get("assetCategory", p.i("id"));
        if (c == null || p.s("name").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        c.put("Name", p.s("name"));
        return AppService.ok();
    }

    /** 17 while the category has assets. */
    private Object deleteAssetCategory(Params p) {
        Rec c = store.get("assetCategory", p.i("id"));
        if (c == null) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("asset", a -> a.i("CategoryId") == c.id()) != null) {
            return AppService.code(AppService.CATEGORY_HAS_ASSETS);
        }
        store.remove("assetCategory", c.id());
        return AppService.ok();
    }

    /** Asset: the company's categories, each with its assets whose name or number holds the key. */
    private Object getAssetList(Params p) {
        String key = p.s("key");
        List<Rec> groups = new ArrayList<>();
        for (Rec c : store.find("assetCategory", c -> c.i("CompanyId") == p.i("companyId"))) {
            List<Rec> assets = new ArrayList<>();
            for (Rec a : store.find("asset", a -> a.i("CategoryId") == c.id()
                    && (a.s("Name").contains(key) || a.s("AssetCode").contains(key)))) {
                assets.add(assetView(a));
            }
            groups.add(categoryView(c, assets));
        }
        return AppService.list(groups);
    }

    private Object getAssetById(Params p) {
        Rec a = store.get("asset", p.i("id"));
        return a == null ? AppService.code(AppService.FAILED) : AppService.bean(assetView(a));
    }

    /** The asset fields of AddAsset and UpdateAsset; the pictures sent replace the asset's. */
    private Rec fill(Rec a, Params p) {
        return a.with("CategoryId", p.i("categoryId")).with("AssetCode", p.s("code")).with("Name", p.s("name"))
                .with("PurchaseTime", p.s("purchaseTime")).with("Price", p.s("price")).with("Remark", p.s("remark"))
                .with("PicList", app.images(p.s("pics")));
    }

    private Object addAsset(Params p) {
        if (store.get("assetCategory", p.i("categoryId")) == null || p.s("name").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("asset", fill(new Rec(), p));
        return AppService.ok();
    }

    private Object updateAsset(Params p) {
        Rec a = store.get("asset", p.i("id"));
        if (a == null || store.get("assetCategory", p.i("categoryId")) == null || p.s("name").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        fill(a, p);
        return AppService.ok();
    }

    /** 19 while the asset has receive records. */
    private Object deleteAsset(Params p) {
        Rec a = store.get("asset", p.i("id"));
        if (a == null) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("assetReceive", r -> r.i("AssetId") == a.id()) != null) {
            return AppService.code(AppService.ASSET_HAS_RECEIVES);
        }
        store.remove("asset", a.id());
        return AppService.ok();
    }

    /** AssetReceive: the asset's receive records, newest first, paged. */
    private Object getAssetReceiveList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.newest("assetReceive", r -> r.i("AssetId") == p.i("assetId"))) {
            rows.add(receiveView(r));
        }
        return AppService.page(rows, p.page());
    }

    private Object getAssetReceiveById(Params p) {
        Rec r = store.get("assetReceive", p.i("id"));
        return r == null ? AppService.code(AppService.FAILED) : AppService.bean(receiveView(r));
    }

    /** 18 while the asset is out (a record of it not yet returned). */
    private Object addAssetReceive(Params p) {
        Rec a = store.get("asset", p.i("assetId"));
        if (a == null || store.get("member", p.i("memberId")) == null) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("assetReceive", r -> r.i("AssetId") == a.id() && r.i("Status") == 0) != null) {
            return AppService.code(AppService.ASSET_RECEIVED);
        }
        store.add("assetReceive", new Rec().with("AssetId", a.id()).with("MemberId", p.i("memberId"))
                .with("AddMemberId", p.i("addMemberId")).with("ReceiveTime", p.s("receiveTime"))
                .with("ReceiveRemark", p.s("receiveRemark")).with("Status", 0).with("ReturnAddMemberId", 0)
                .with("ReturnTime", "").with("ReturnRemark", ""));
        app.log(p.i("addMemberId"), "添加", "添加资产领用记录:" + a.s("Name"));
        return AppService.ok();
    }

    /** Returns the asset of an open receive record: the record's Status becomes 1. */
    private Object updateAssetReturn(Params p) {
        Rec r = store.get("assetReceive", p.i("id"));
        if (r == null || r.i("Status") != 0) {
            return AppService.code(AppService.FAILED);
        }
        r.with("Status", 1).with("ReturnAddMemberId", p.i("returnAddMemberId"))
                .with("ReturnTime", p.s("returnTime")).with("ReturnRemark", p.s("returnRemark"));
        app.log(p.i("returnAddMemberId"), "修改", "资产归还:" + store.name("asset", r.i("AssetId"), "Name"));
        return AppService.ok();
    }
}
