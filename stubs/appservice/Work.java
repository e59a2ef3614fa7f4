/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Work records with comments, tasks, to-dos and meetings (endpoints.md 4.4 to 4.7).
 */
package appservice;

public class Work {

    private final AppService app;
    private final Store store;

    Work(AppService app) {
        this.app = app;
        this.store = app.store;
    }
}
