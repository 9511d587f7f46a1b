/*
 * Declares an adapter class that has no fields or methods.
 */
package solvevex.app.dell.serviceapp.Activity.Adapter;

public class Adapter_track_all_services_in_completed {
}
