/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Process administration: rules, steps, types (endpoints.md 4.13).
 */
package appservice;

public class Processes {

    private final AppService app;
    private final Store store;

    Processes(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
