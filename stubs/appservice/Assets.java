/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Assets: categories, assets, receiving and returning (endpoints.md 4.12).
 */
package appservice;

public class Assets {

    private final AppService app;
    private final Store store;

    Assets(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
