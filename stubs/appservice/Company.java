/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Company administration: authorities and meeting rooms (endpoints.md 4.1, 4.2, 4.6).
 */
package appservice;

public class Company {

    private final AppService app;
    private final Store store;

    Company(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
