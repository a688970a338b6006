/*
 * Callbacks HomePresenter invokes with results: trips plus version data on success,
 * attendanceMarkedRes after a batch post, and failed for any error in either call.
 */
package com.obmetra.dunamis.busapp.homeActivity;

import java.util.ArrayList;

import model.Trip;

public interface HomeView {
  void getTripsRes(ArrayList<Trip> alTrips,
                   String androidLink,
                   String androidMinVersion,
                   String androidLatestVersion,
                   String playstoreUpdate);
  void failed();
  void attendanceMarkedRes();

}
