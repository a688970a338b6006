/*
 * Callbacks StudentListPresenter uses to hand results to the screen that implements this type,
 * since the presenter casts its Context to it. Every error goes to failed, with the type set by
 * the presenter to 0, 1 or 2.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

import helper.ATStudents;

import java.util.ArrayList;

public interface StudentListView {
    void childrenListFnRes(ArrayList<ChildDetailsModel> childDetailsModelList,
                           ArrayList<String> ClassList, ArrayList<ATStudents> atStudentsList,
                           ArrayList<String> nameList,
                           ArrayList<String> nfcnoList, String isThisFirstHalfFinish);
    void markingAttendanceFnBatchRes(int nav);
    void finishTripFnRes();
    void searchStudentsListRes(ArrayList<SearchChildDetailsModel> searchChildDetailsModelList);
    void failed(int type, String msg);
    void autoTimeDisabled();
}
