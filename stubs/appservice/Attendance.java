/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Attendance rules, records and statistics, and field work (endpoints.md 4.3, 4.11).
 */
package appservice;

public class Attendance {

    private final AppService app;
    private final Store store;

    Attendance(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
