/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Customers, contracts and projects (endpoints.md 4.8 to 4.10).
 */
package appservice;

public class Crm {

    private final AppService app;
    private final Store store;

    Crm(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
