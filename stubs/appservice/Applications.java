/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Applications and approving (endpoints.md 4.14, 4.15).
 */
package appservice;

public class Applications {

    private final AppService app;
    private final Store store;

    Applications(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
