/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Feedback, the operation log and settings of the mine tab (endpoints.md 4.16 and the mine tab's screens).
 */
package appservice;

public class Mine {

    private final AppService app;
    private final Store store;

    Mine(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
