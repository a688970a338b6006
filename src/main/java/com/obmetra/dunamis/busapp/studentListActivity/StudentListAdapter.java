/*
 * Shows one card per rider of a bus trip (child, teacher or other staff, chosen by the
 * childOrTeacher code) in a RecyclerView and lets the driver mark each one through a single shared
 * dialog. Binding reads each row's status, role, gender, PCR date, suspension code and attendance
 * records to set the badges, colours, photo and enabled state. A tap opens the dialog filled from
 * that row. Confirming pickup, drop off or absent updates the row's status and a static counter,
 * moves every row with that status to the end, rebuilds the fast-scroll letter index, then hands
 * the change to the hosting context through StudentListAdapterInter. The row list and the letter
 * map are the caller's own objects, changed in place.
 */
package com.obmetra.dunamis.busapp.studentListActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.obmetra.dunamis.busapp.databinding.StudentSubmitDialogBinding;
import com.obmetra.dunamis.busapp.databinding.StudentsListEachRowBinding;

import helper.ATStudents;
import helper.AppConfig;
import helper.FastScrollRecyclerViewInterface;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The hosting context must implement StudentListAdapterInter, and the fast scroller reads the
 * letter index through getMapIndex.
 */
class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.Holder> implements FastScrollRecyclerViewInterface {

    private final Context context;
    /**
     * Same map object the caller passed in; pickUpDropOffCode clears and refills it, so the caller
     * sees the new indexes.
     */
    private final HashMap<String, Integer> mMapIndex;
    /**
     * Passed on to the time formatting and snackbar helpers.
     */
    private final boolean isScreenVisible;
    private final boolean isThisAlphabetic;
    /**
     * One dialog per adapter, reused for every row; each row tap rewrites its views and button
     * listeners before showing it.
     */
    private final Dialog pickupDialog;
    /**
     * Attendance records; a row whose child id matches one gets an entry or exit time.
     */
    private final ArrayList<ATStudents> alAtStudents;
    private final SharedPref sharedPref;
    private final StudentListAdapterInter studentListAdapterInter;
    private final StudentSubmitDialogBinding submitBinding;

    /**
     * Scratch lists for the reorder in pickUpDropOffCode, cleared at the start of each use.
     */
    private final ArrayList<ChildDetailsModel> matchingRows = new ArrayList<>();
    private final ArrayList<ChildDetailsModel> otherRows = new ArrayList<>();
    /**
     * Same list object as the caller's; rows are changed, reordered and appended in place.
     */
    private ArrayList<ChildDetailsModel> alChildDetails;

    public StudentListAdapter(Context context, ArrayList<ChildDetailsModel> alChildDetails, ArrayList<ATStudents> alAtStudents, HashMap<String, Integer> mMapIndex, boolean isScreenVisible, boolean isThisAlphabetic)
    {
        this.context = context;
        this.alChildDetails = alChildDetails;
        this.alAtStudents = alAtStudents;
        this.mMapIndex = mMapIndex;
        this.isScreenVisible = isScreenVisible;
        this.isThisAlphabetic = isThisAlphabetic;

        // The cast throws ClassCastException if the context does not implement the callback
        // interface.
        studentListAdapterInter = (StudentListAdapterInter) context;
        sharedPref = new SharedPref(context);

        pickupDialog = new Dialog(context);
        pickupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is inflated once here; the binding keeps its views for later updates.
        submitBinding = StudentSubmitDialogBinding.inflate(LayoutInflater.from(context));
        pickupDialog.setContentView(submitBinding.getRoot());
        // Integer division runs before the multiply, so a width of 1080 gives 1080/100 = 10, then
        // 10*90 = 900 pixels.
        pickupDialog.getWindow().setLayout(CommonFunctions.getWidth(context)/100*90, WindowManager.LayoutParams.WRAP_CONTENT);
        pickupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background lets the layout's own shape show, and the dim level darkens
        // the list behind the dialog.
        pickupDialog.getWindow().getAttributes().dimAmount = 0.76f;
    }

    /**
     * Appends a placeholder row built only from a scanned NFC id. Every other field is empty and
     * the not-coming flag is false, so onBindViewHolder sees an empty child id and greys out and
     * disables the card.
     */
    public void addData(String nfcId)
    {
        alChildDetails.add(new ChildDetailsModel("","","","","","","",nfcId,"","","","","","","","","","","",false,"","","","","","","",""));
        notifyDataSetChanged();
    }

    /**
     * Sets the status on every row whose NFC id matches, ignoring case, and redraws the list after
     * each match. Nothing is redrawn if no row matches.
     */
    public void updateData(String nfcId, String status)
    {
        for (int i=0; i<alChildDetails.size(); i++)
        {
            if (alChildDetails.get(i).getChildNfcId().equalsIgnoreCase(nfcId))
            {
                alChildDetails.get(i).setChildStatus(status);
                notifyDataSetChanged();
            }
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row gets its own binding; getItemViewType gives every position its own type, so a
        // holder is never handed to a different position.
        return new Holder(StudentsListEachRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Some views are only ever switched one way (the handicapped icon is hidden, the entry
        // time is shown), so a reused holder would carry another row's state.
        holder.setIsRecyclable(false); // This will make recyclerview not to perform Recycling.

        // The location view is shown only when the list is in alphabetic mode.
        if (isThisAlphabetic){
            holder.binding.viewLoc.setVisibility(View.VISIBLE);
        }else {
            holder.binding.viewLoc.setVisibility(View.GONE);
        }

        String name = CommonFunctions.capitalizeEveryFirstLetter(alChildDetails.get(position).getChildName());
        String childClass = alChildDetails.get(position).getChildClass();
        String childSection = alChildDetails.get(position).getChildSection();

        // An empty name leaves the name view with its inflated text.
        if (name!=null && !name.equalsIgnoreCase("")){
            holder.binding.stuName.setText(name);
        }

        // Class and section show only when both are present, for example "5 - B".
        if (childClass!=null && !childClass.equalsIgnoreCase("") && childSection!=null && !childSection.equalsIgnoreCase("")){
            holder.binding.stuDiv.setText(childClass+" - "+childSection);
        }

        String teacherMsg = alChildDetails.get(position).getTeacherMsg();
        String teacherTitle = alChildDetails.get(position).getTeacherTitle();

        // The banner shows when the parent flag is set or the teacher sent a title or message. The
        // text kept for the dialog's parent line survives only when the parent flag itself is set.
        // For example, a teacher message with the flag false shows the banner but leaves the
        // parent text empty.
        String notComingText = "";
        if (alChildDetails.get(position).isNotComingStatus() || !teacherMsg.equalsIgnoreCase("") || !teacherTitle.equalsIgnoreCase("")){
            notComingText = context.getString(R.string.not_coming_bus);
            holder.binding.tvNotComingStudentsList.setText(notComingText);
            holder.binding.tvNotComingStudentsList.setVisibility(View.VISIBLE);
        }else {
            holder.binding.tvNotComingStudentsList.setVisibility(View.GONE);
        }

        if (!alChildDetails.get(position).isNotComingStatus()){
            notComingText = "";
        }

        // Every matching attendance record writes the time, so when several match the last one
        // wins. The trip type stored in preferences picks the "Entered" or "Exited" prefix.
        for (int i=0; i<alAtStudents.size(); i++){
            if (alAtStudents.get(i).getChildId().equalsIgnoreCase(alChildDetails.get(position).getChildId())){
                holder.binding.entryTime.setVisibility(View.VISIBLE);
                String tripType = new SharedPref(context).getTripType();

                if (tripType.equalsIgnoreCase("pickup")){
                    holder.binding.entryTime.setText("Entered: " + CommonFunctions.gettingCurrentTime(isScreenVisible,context, alAtStudents.get(i).getTimeStamp()));
                }else {
                    holder.binding.entryTime.setText("Exited: " + CommonFunctions.gettingCurrentTime(isScreenVisible,context,alAtStudents.get(i).getTimeStamp()));
                }
            }
        }

        String handicappedType = alChildDetails.get(position).getHandicappedType();

        // Code "1" shows the scholar icon and "2" the disabled icon; any other code hides the
        // icon.
        switch (handicappedType)
        {
            case "1":
                holder.binding.handicapped.setImageResource(R.drawable.scholar);
                break;
            case "2":
                holder.binding.handicapped.setImageResource(R.drawable.disabled);
                break;
            default:
                holder.binding.handicapped.setVisibility(View.GONE);
                break;
        }

        String childGender = alChildDetails.get(position).getChildGender();
        String childOrTeacher = alChildDetails.get(position).getChildOrTeacher();

        // Codes "0" and "2" get white name and class text; any other code gets black.
        if (childOrTeacher.equalsIgnoreCase("0") || childOrTeacher.equalsIgnoreCase("2")){
            holder.binding.stuName.setTextColor(context.getResources().getColor(R.color.white));
            holder.binding.stuDiv.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.binding.stuName.setTextColor(context.getResources().getColor(R.color.black));
            holder.binding.stuDiv.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A photo is fetched only when both the image base URL and the row's photo path are
        // non-empty and not the literal "null". The URL is the base followed by the path. If the
        // load fails, Picasso shows the role and gender placeholder. Any gender other than
        // "Female", ignoring case, uses the male drawables.
        if (sharedPref.getImgUrl()!=null && !sharedPref.getImgUrl().equalsIgnoreCase("null") && !sharedPref.getImgUrl().equalsIgnoreCase("")){
            if (alChildDetails.get(position).getChildPhoto()!=null && !alChildDetails.get(position).getChildPhoto().equalsIgnoreCase("null") && !alChildDetails.get(position).getChildPhoto().equalsIgnoreCase("")){
                // Role "0" uses the girl and boy drawables with a pink or primary-dark border, "1"
                // the teacher drawables with a yellow border, and any other code the staff
                // drawables with a purple border.
                if (childOrTeacher.equalsIgnoreCase("0")){
                    if (childGender.equalsIgnoreCase("Female")){
                        Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.girl).fit().centerCrop().into(holder.binding.profileImage);
                        holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.female));
                    }else {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.boy).fit().centerCrop().into(holder.binding.profileImage);
                        holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }else if (childOrTeacher.equalsIgnoreCase("1")){
                    if (childGender.equalsIgnoreCase("Female")){
                        Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_female).fit().centerCrop().into(holder.binding.profileImage);
                    }else {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_male).fit().centerCrop().into(holder.binding.profileImage);
                    }
                    holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.yellow));
                }else {
                    if (childGender.equalsIgnoreCase("Female")){
                        Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_female).fit().centerCrop().into(holder.binding.profileImage);
                    }else {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_male).fit().centerCrop().into(holder.binding.profileImage);
                    }
                    holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.purple));
                }
            }else{
                if (childOrTeacher.equalsIgnoreCase("0")){
                    if (childGender.equalsIgnoreCase("Female")){
                        holder.binding.profileImage.setImageResource(R.drawable.girl);
                        holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.female));
                    }else {
                        holder.binding.profileImage.setImageResource(R.drawable.boy);
                        holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }else if (childOrTeacher.equalsIgnoreCase("1")){
                    if (childGender.equalsIgnoreCase("Female")){
                        holder.binding.profileImage.setImageResource(R.drawable.teacher_female);
                    }else {
                        holder.binding.profileImage.setImageResource(R.drawable.teacher_male);
                    }
                    holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.yellow));
                }else {
                    if (childGender.equalsIgnoreCase("Female")){
                        holder.binding.profileImage.setImageResource(R.drawable.staff_female);
                    }else {
                        holder.binding.profileImage.setImageResource(R.drawable.staff_male);
                    }
                    holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.purple));
                }
            }
        }else {
            if (childOrTeacher.equalsIgnoreCase("0")){
                if (childGender.equalsIgnoreCase("Female")){
                    holder.binding.profileImage.setImageResource(R.drawable.girl);
                    holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.female));
                }else {
                    holder.binding.profileImage.setImageResource(R.drawable.boy);
                    holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.colorPrimaryDark));
                }
            }else if (childOrTeacher.equalsIgnoreCase("1")){
                if (childGender.equalsIgnoreCase("Female")){
                    holder.binding.profileImage.setImageResource(R.drawable.teacher_female);
                }else {
                    holder.binding.profileImage.setImageResource(R.drawable.teacher_male);
                }
                holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.yellow));
            }else {
                if (childGender.equalsIgnoreCase("Female")){
                    holder.binding.profileImage.setImageResource(R.drawable.staff_female);
                }else {
                    holder.binding.profileImage.setImageResource(R.drawable.staff_male);
                }
                holder.binding.profileImage.setBorderColor(context.getResources().getColor(R.color.purple));
            }
        }

        String suspensionEndDate = alChildDetails.get(position).getSuspensionEndDate();
        boolean checkSuspension;

        // && binds tighter than ||, so this reads (end date present and code "8") or code "9". A
        // code "9" row is checked against its date even when the date is empty.
        if (!suspensionEndDate.equalsIgnoreCase("") && handicappedType.equalsIgnoreCase("8") || handicappedType.equalsIgnoreCase("9")){
            checkSuspension = CommonFunctions.compareDates(suspensionEndDate);
        } else {
            checkSuspension = false;
        }

        // Stays 0 when the PCR check is off or the date cannot be parsed. With the check on, an
        // unparsable date therefore shows as expiring today.
        int calculatingDate = 0;

        if (sharedPref.getPcrValidity().equalsIgnoreCase("Yes"))
        {
            holder.binding.tvPcr.setVisibility(View.VISIBLE);

            String pcrDate = alChildDetails.get(position).getPcrDate();

            try {
                calculatingDate = CommonFunctions.calculatingDate(pcrDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String strDays;
            // Day ranges: -2 or less is expired and -1 expired yesterday, both dark red. 0 is
            // today and 1 is tomorrow, both orange. 2 or more reads "N days to go" in green, for
            // example 5 gives "5 " plus the days text.
            if (calculatingDate<=-2){
                strDays = context.getString(R.string.expired);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
            }else if (calculatingDate==-1){
                strDays = context.getString(R.string.expired_yesterday);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
            }else if (calculatingDate==0){
                strDays = context.getString(R.string.expires_today);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_orange));
            }else if (calculatingDate==1){
                strDays = context.getString(R.string.expires_tomorrow);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_orange));
            }
            else {
                strDays = calculatingDate + " " + context.getString(R.string.days_to_go);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_green));
            }

            // Without a PCR date the badge keeps its inflated text on a green background.
            if (!pcrDate.equalsIgnoreCase("") && pcrDate!=null){
                holder.binding.tvPcr.setText(context.getString(R.string.pcr)+" "+strDays);
            }else {
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_green));
            }

            // A live suspension replaces the PCR text. Code "8" reads as suspended, and every
            // other code reaching here, which can only be "9", reads as covid.
            if (checkSuspension){
                holder.binding.tvPcr.setVisibility(View.VISIBLE);
                switch (handicappedType)
                {
                    case "8":
                        holder.binding.tvPcr.setText(context.getString(R.string.suspended));
                        holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
                        break;
                    default:
                        holder.binding.tvPcr.setText(context.getString(R.string.covid));
                        holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
                        break;
                }
            }

        } else{

            if (checkSuspension){
                holder.binding.tvPcr.setVisibility(View.VISIBLE);
                switch (handicappedType)
                {
                    case "8":
                        holder.binding.tvPcr.setText(context.getString(R.string.suspended));
                        holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
                        break;
                    default:
                        holder.binding.tvPcr.setText(context.getString(R.string.covid));
                        holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
                        break;
                }

            } else {

                holder.binding.tvPcr.setVisibility(View.GONE);
            }
        }

        // The card background follows the same role and gender split as the photo: pink or blue
        // for "0", yellow for "1", purple otherwise.
        if (childOrTeacher.equalsIgnoreCase("0")){

            if (childGender.equalsIgnoreCase("Female")){
                holder.binding.stuRel.setBackgroundResource(R.drawable.pink_button_bg);
            }else {
                holder.binding.stuRel.setBackgroundResource(R.drawable.blue_button_bg);
            }

        }else if (childOrTeacher.equalsIgnoreCase("1")){
            holder.binding.stuRel.setBackgroundResource(R.drawable.yellow_button_bg);
        }else {
            holder.binding.stuRel.setBackgroundResource(R.drawable.purple_button_bg);
        }

        // The status text and the dropped-off flag decide whether the card stays tappable. A
        // picked-up row stays enabled only once the trip is in the drop-off phase, so it can be
        // dropped off. Dropped-off and absent rows are always disabled. An initial row is reset to
        // enabled and full opacity only before that phase. Other combinations leave the card as
        // inflated.
        String currentStatus = alChildDetails.get(position).getCurrentStatus();

        if (currentStatus.equalsIgnoreCase("pickup") && !sharedPref.getDroppedOff())
        {
            cardsCode(holder,false,context.getString(R.string.on_the_bus), R.drawable.on_the_bus);

        } else if (currentStatus.equalsIgnoreCase("pickup") && sharedPref.getDroppedOff())
        {
            cardsCode(holder,true,context.getString(R.string.on_the_bus), R.drawable.on_the_bus);
            // This changes the shared dialog at bind time; the texts are set again when a dialog
            // opens.
            submitBinding.btnAbsent.setVisibility(View.GONE);
            submitBinding.btnPickup.setText(context.getResources().getString(R.string.dropoff));

        } else if (currentStatus.equalsIgnoreCase("drop off") && sharedPref.getDroppedOff())
        {
            cardsCode(holder,false,context.getString(R.string.dropped_off_caps),R.drawable.drop_off);

        }

        else if (currentStatus.equalsIgnoreCase("drop off") && !sharedPref.getDroppedOff())
        {
            cardsCode(holder,false,context.getString(R.string.dropped_off_caps),R.drawable.drop_off);

        } else if (currentStatus.equalsIgnoreCase("absent") && !sharedPref.getDroppedOff())
        {
            cardsCode(holder,false,context.getString(R.string.not_at_stop), R.drawable.not_at_stop);

        } else if (currentStatus.equalsIgnoreCase("absent") && sharedPref.getDroppedOff())
        {
            cardsCode(holder,false,context.getString(R.string.not_at_stop), R.drawable.not_at_stop);

        } else if (currentStatus.equalsIgnoreCase("initial") && !sharedPref.getDroppedOff())
        {
            holder.binding.stuRel.setEnabled(true);
            holder.binding.onTheBus.setVisibility(View.GONE);
            holder.binding.stuRel.getBackground().setAlpha(255);
        }

        // Placeholder rows from addData have no child id; they are dimmed and disabled whatever
        // their status.
        if (alChildDetails.get(position).getChildId().equalsIgnoreCase("")){
            holder.binding.stuRel.getBackground().setAlpha(100);
            holder.binding.onTheBus.setVisibility(View.VISIBLE);
            holder.binding.stuRel.setEnabled(false);
        }

        // The lambdas below can capture only effectively final locals, and both values were
        // reassigned above, so final copies are taken.
        int finalCalculatingDate = calculatingDate;

        String finalNotComingText = notComingText;

        // The dialog is shared by all rows, so every view it shows is set again here for the
        // tapped row. Otherwise a value left by the previous row would stay on screen.
        holder.binding.stuRel.setOnClickListener(view ->
        {

            if (childOrTeacher.equalsIgnoreCase("0")){
                if (childGender.equalsIgnoreCase("Female")){
                    submitBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_pink);
                }else {
                    submitBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_blue);
                }
            }else if (childOrTeacher.equalsIgnoreCase("1")){
                submitBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_yellow);
            }else {
                submitBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_purple);
            }

            // With the PCR check on, the warning shows when the PCR date has passed (-1 or less)
            // or a suspension is live. With it off, only a suspension triggers it. The text is
            // copied from the card's badge. Only the button colour changes; the pickup handler
            // below runs its own checks.
            if (sharedPref.getPcrValidity().equalsIgnoreCase("Yes"))
            {
                if (finalCalculatingDate >-1 && !checkSuspension){
                    submitBinding.llSpecialMsg.setVisibility(View.GONE);
                    submitBinding.btnPickup.setBackgroundResource(R.drawable.green_button_more_curved);
                }else {
                    submitBinding.llSpecialMsg.setVisibility(View.VISIBLE);
                    submitBinding.tvSpecialMsg.setText(holder.binding.tvPcr.getText().toString());
                    submitBinding.btnPickup.setBackgroundResource(R.drawable.grey_btn_more_curved);
                }

            } else{

                if (checkSuspension){
                    submitBinding.llSpecialMsg.setVisibility(View.VISIBLE);
                    submitBinding.tvSpecialMsg.setText(holder.binding.tvPcr.getText().toString());
                    submitBinding.btnPickup.setBackgroundResource(R.drawable.grey_btn_more_curved);
                } else {
                    submitBinding.llSpecialMsg.setVisibility(View.GONE);
                    submitBinding.btnPickup.setBackgroundResource(R.drawable.green_button_more_curved);
                }

            }

            // Same photo and placeholder rules as the card, without a border colour.
            if (sharedPref.getImgUrl()!=null && !sharedPref.getImgUrl().equalsIgnoreCase("null") && !sharedPref.getImgUrl().equalsIgnoreCase("")){

                if (alChildDetails.get(position).getChildPhoto()!=null && !alChildDetails.get(position).getChildPhoto().equalsIgnoreCase("null") && !alChildDetails.get(position).getChildPhoto().equalsIgnoreCase("")){

                    if (childOrTeacher.equalsIgnoreCase("0")) {
                        if (childGender.equalsIgnoreCase("Female")) {
                            Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.girl).fit().centerCrop().into(submitBinding.imgProfile);
                        }else {
                            Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.boy).fit().centerCrop().into(submitBinding.imgProfile);
                        }

                    }else if (childOrTeacher.equalsIgnoreCase("1")){
                            if (childGender.equalsIgnoreCase("Female")){
                                Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_female).fit().centerCrop().into(submitBinding.imgProfile);
                            }else {
                                Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_male).fit().centerCrop().into(submitBinding.imgProfile);
                            }

                    }else {
                        if (childGender.equalsIgnoreCase("Female")){
                            Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_female).fit().centerCrop().into(submitBinding.imgProfile);
                        }else {
                            Picasso.get().load(sharedPref.getImgUrl().concat(alChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_male).fit().centerCrop().into(submitBinding.imgProfile);
                        }

                    }
                } else{
                    if (childOrTeacher.equalsIgnoreCase("0"))
                    {
                        if (childGender.equalsIgnoreCase("Female")){
                            submitBinding.imgProfile.setImageResource(R.drawable.girl);
                        }else {
                            submitBinding.imgProfile.setImageResource(R.drawable.boy);
                        }

                    }else if (childOrTeacher.equalsIgnoreCase("1")){
                        if (childGender.equalsIgnoreCase("Female")){
                            submitBinding.imgProfile.setImageResource(R.drawable.teacher_female);
                        }else {
                            submitBinding.imgProfile.setImageResource(R.drawable.teacher_male);
                        }

                    }else {
                        if (childGender.equalsIgnoreCase("Female")){
                            submitBinding.imgProfile.setImageResource(R.drawable.staff_female);
                        }else {
                            submitBinding.imgProfile.setImageResource(R.drawable.staff_male);
                        }
                    }
                }
            } else{
                if (childOrTeacher.equalsIgnoreCase("0")){
                    if (childGender.equalsIgnoreCase("Female")){
                        submitBinding.imgProfile.setImageResource(R.drawable.girl);
                    }else {
                        submitBinding.imgProfile.setImageResource(R.drawable.boy);
                    }

                }else if (childOrTeacher.equalsIgnoreCase("1")){
                    if (childGender.equalsIgnoreCase("Female")){
                        submitBinding.imgProfile.setImageResource(R.drawable.teacher_female);
                    }else {
                        submitBinding.imgProfile.setImageResource(R.drawable.teacher_male);
                    }
                }else {
                    if (childGender.equalsIgnoreCase("Female")){
                        submitBinding.imgProfile.setImageResource(R.drawable.staff_female);
                    }else {
                        submitBinding.imgProfile.setImageResource(R.drawable.staff_male);
                    }
                }
            }

            submitBinding.tvName.setText(name);
            // Unlike the card, class and section are written even when empty, giving " - ".
            submitBinding.tvClass.setText(alChildDetails.get(position).getChildClass()+ " - "+ alChildDetails.get(position).getChildSection());
            submitBinding.tvReg.setText(context.getString(R.string.id)+ ": "+ alChildDetails.get(position).getChildRegNo());

            // The dialog repeats the card's entry or exit time and hides the line when the card
            // has none.
            String etTime = holder.binding.entryTime.getText().toString();
            if (etTime!=null && etTime.equalsIgnoreCase("")){
                submitBinding.tvEarlyEntryExit.setVisibility(View.GONE);
            }else {
                submitBinding.tvEarlyEntryExit.setText(etTime);
                submitBinding.tvEarlyEntryExit.setVisibility(View.VISIBLE);
            }

            submitBinding.tvParentMsg.setText("From Parent: " + finalNotComingText);
            submitBinding.tvTeacherMsg.setText("From Teacher: " + teacherMsg);

            // The message block shows when either message is present, and each line shows only
            // when its own text is present.
            if (!finalNotComingText.equalsIgnoreCase("") && !teacherMsg.equalsIgnoreCase("")){
                submitBinding.llMsg.setVisibility(View.VISIBLE);
                submitBinding.tvParentMsg.setVisibility(View.VISIBLE);
                submitBinding.tvTeacherMsg.setVisibility(View.VISIBLE);
            }else if (!finalNotComingText.equalsIgnoreCase("") && teacherMsg.equalsIgnoreCase("")){
                submitBinding.llMsg.setVisibility(View.VISIBLE);
                submitBinding.tvParentMsg.setVisibility(View.VISIBLE);
                submitBinding.tvTeacherMsg.setVisibility(View.GONE);
            }else if (!teacherMsg.equalsIgnoreCase("") && finalNotComingText.equalsIgnoreCase("")){
                submitBinding.llMsg.setVisibility(View.VISIBLE);
                submitBinding.tvTeacherMsg.setVisibility(View.VISIBLE);
                submitBinding.tvParentMsg.setVisibility(View.GONE);
            }else {
                submitBinding.llMsg.setVisibility(View.GONE);
            }

            pickupDialog.show();

            // The absent button is offered only before the drop-off phase.
            submitBinding.btnAbsent.setVisibility(View.GONE);
            if (!sharedPref.getDroppedOff()){
                submitBinding.btnAbsent.setVisibility(View.VISIBLE);
            }
            // The button reads as drop off only for a child on the bus, whose tap drops it off.
            submitBinding.btnPickup.setText(alChildDetails.get(position).getCurrentStatus().equalsIgnoreCase("pickup")
                    ? R.string.dropoff : R.string.pick_up);

            // For example, an NFC id of "A1" gives the tag "nfc@A1".
            String nfcTag = "nfc@"+alChildDetails.get(position).getChildNfcId();
            String childId = alChildDetails.get(position).getChildId();
            String snackMsgAbsent = name +" "+context.getString(R.string.marked_not_at_stop);
            String snackMsgPickUp = name +" "+ context.getString(R.string.successfully_marked);
            String changeBus = alChildDetails.get(position).getChangeBus();

            // The listeners are replaced on every dialog open, so they act on the row and holder
            // that opened it. Marking absent does not check the current status. It bumps the
            // static absent counter, reorders the list and reports "absent" under the pickup
            // action.
            submitBinding.btnAbsent.setOnClickListener(v1 ->
            {
                AppConfig.ABSENT_NO++;
                alChildDetails.get(position).setChildStatus("absent");
                pickUpDropOffCode(2,holder, "absent");
                studentListAdapterInter.studentPickupOrDropOff(childId, "pickup", "absent",nfcTag,changeBus, snackMsgAbsent);
            });

            // Only an initial row can be picked up, and only a picked-up row dropped off. A tap on
            // an absent or dropped-off row does nothing and leaves the dialog open.
            submitBinding.btnPickup.setOnClickListener(v1 ->
            {
                if(alChildDetails.get(position).getCurrentStatus().equalsIgnoreCase("initial"))
                {
                    if (sharedPref.getPcrValidity().equalsIgnoreCase("Yes"))
                    {
                        // A PCR date already passed blocks pickup unless a suspension is live. A
                        // live suspension falls through to the code switch, which blocks codes "8"
                        // and "9". For example, a date 3 days ahead with code "4" shows the
                        // positive-quarantine message and nothing is marked.
                        if (finalCalculatingDate <=-1 && !checkSuspension)
                        {
                            showSnack(submitBinding, context.getString(R.string.pcr_expired));

                        }else
                        {
                            switch (handicappedType){
                                case "4":
                                    showSnack(submitBinding, context.getString(R.string.q_positive));
                                    break;
                                case "5":
                                    showSnack(submitBinding, context.getString(R.string.q_direct_contact));
                                    break;
                                case "6":
                                    showSnack(submitBinding, context.getString(R.string.q_home));
                                    break;
                                case "7":
                                    showSnack(submitBinding, context.getString(R.string.q_school));
                                    break;
                                case "8":
                                    showSnack(submitBinding, context.getString(R.string.in_suspension));
                                    break;
                                case "9":
                                    showSnack(submitBinding, context.getString(R.string.covid_positive));
                                    break;
                                // Only codes outside 4 to 9 are picked up: the status is set
                                // first, then the counter, the reorder and the host callback.
                                default:
                                    alChildDetails.get(position).setChildStatus("pickup");
                                    AppConfig.PICK_UP_NO++;
                                    pickUpDropOffCode(0,holder, "pickup");
                                    studentListAdapterInter.studentPickupOrDropOff(childId, "pickup", "present",nfcTag,changeBus, snackMsgPickUp);
                                    break;
                            }
                        }

                    } else{
                        // With the PCR check off, only a live suspension blocks pickup; codes 4 to
                        // 7 are not checked on this path.
                        if (checkSuspension)
                        {
                            switch (handicappedType){
                                case "8":
                                    showSnack(submitBinding, context.getString(R.string.in_suspension));
                                    break;
                                default:
                                    showSnack(submitBinding, context.getString(R.string.covid_positive));
                                    break;
                            }

                        } else{
                            alChildDetails.get(position).setChildStatus("pickup");
                            AppConfig.PICK_UP_NO++;
                            pickUpDropOffCode(0,holder, "pickup");
                            studentListAdapterInter.studentPickupOrDropOff(childId, "pickup", "present",nfcTag,changeBus, snackMsgPickUp);
                        }
                    }

                }else if(alChildDetails.get(position).getCurrentStatus().equalsIgnoreCase("pickup"))
                {
                    // Drop off reports "present" with the drop off action and reuses the pickup
                    // success message.
                    alChildDetails.get(position).setChildStatus("drop off");
                    AppConfig.DROP_OFF_NO++;
                    pickUpDropOffCode(1,holder, "drop off");
                    studentListAdapterInter.studentPickupOrDropOff(childId, "drop off", "present",nfcTag,changeBus, snackMsgPickUp);
                }

            });

        });

        // Passes the row's contact, address, location and message details to the shared info
        // dialog, together with the current drop-off phase.
        holder.binding.info.setOnClickListener(view -> CommonFunctions.InfoDialog(
                context,
                sharedPref.getDroppedOff(),
                name,
                alChildDetails.get(position).getChildFatherName(),
                alChildDetails.get(position).getChildFatherTel(),
                alChildDetails.get(position).getChildMotherTel(),
                alChildDetails.get(position).getChildHomeTel(),
                alChildDetails.get(position).getChildAddress(),
                alChildDetails.get(position).getChildRegNo(),
                handicappedType,
                alChildDetails.get(position).getPickUpLat(),
                alChildDetails.get(position).getPickUpLon(),
                alChildDetails.get(position).getDropOffLat(),
                alChildDetails.get(position).getDropOffLon(),
                finalNotComingText,
                teacherMsg));
    }

    /**
     * Sets the card to a marked state: the given enabled flag, the status badge visible with its
     * text and background, and the card dimmed to alpha 100 of 255.
     */
    private void cardsCode(Holder holder, boolean enabled, String statusText, int statusBackground)
    {
        holder.binding.stuRel.setEnabled(enabled);
        holder.binding.onTheBus.setVisibility(View.VISIBLE);
        holder.binding.onTheBus.setText(statusText);
        holder.binding.onTheBus.setBackgroundResource(statusBackground);
        holder.binding.stuRel.getBackground().setAlpha(100);
    }

    /**
     * The snackbar is anchored on the dialog's root so it appears over the dialog and not over the
     * list behind it.
     */
    private void showSnack(StudentSubmitDialogBinding binding, String message)
    {
        CommonFunctions.showSnack(isScreenVisible, binding.clPickupPopup, message);
    }

    /**
     * Code 0 is pickup and 1 is drop off; any other code is absent, which keeps the default
     * on-the-bus badge background. The status argument must match the text just stored on the row
     * so the reorder moves that row.
     */
    private void pickUpDropOffCode(int code, Holder holder, String currentStatus)
    {
        holder.binding.stuRel.getBackground().setAlpha(100);
        holder.binding.onTheBus.setVisibility(View.VISIBLE);
        // Unlike cardsCode, this changes clickability rather than enabled state; the full redraw
        // below binds the card again.
        holder.binding.stuRel.setClickable(false);

        String strStatus;
        int statusBackground = R.drawable.on_the_bus;

        if (code==0)
        {
            strStatus = context.getString(R.string.on_the_bus);
            statusBackground = R.drawable.on_the_bus;

        }else if (code==1)
        {
            strStatus = context.getString(R.string.dropped_off);
            statusBackground = R.drawable.drop_off;

        }else
        {
            strStatus = context.getString(R.string.not_at_stop);

        }
        holder.binding.onTheBus.setText(strStatus);
        holder.binding.onTheBus.setBackgroundResource(statusBackground);

        // Stable split: rows whose status equals the given one, ignoring case, go to the end, and
        // both groups keep their order. For example, after A is picked up in [A pickup, B pickup,
        // C initial], the order becomes [C, A, B].
        matchingRows.clear();
        otherRows.clear();

        for (int i=0; i< alChildDetails.size(); i++)
        {
            if (alChildDetails.get(i).getCurrentStatus().equalsIgnoreCase(currentStatus))
            {
                matchingRows.add(alChildDetails.get(i));
            } else
            {
                otherRows.add(alChildDetails.get(i));
            }
        }

        alChildDetails.clear();
        alChildDetails.addAll(otherRows);
        alChildDetails.addAll(matchingRows);
        // Each letter of the fast scroller leads to its first row in the new order.
        mMapIndex.clear();
        for (int i=0; i< alChildDetails.size(); i++)
        {
            String name = alChildDetails.get(i).getChildName();
            if (!name.isEmpty())
            {
                // putIfAbsent keeps the lowest index for each upper-cased first letter, and rows
                // with empty names are skipped. For example, [Cara, Ali, Ben] gives C to 0, A to 1
                // and B to 2.
                mMapIndex.putIfAbsent(name.substring(0, 1).toUpperCase(), i);
            }
        }
        // The redraw binds every row again, so click listeners capture the new positions.
        notifyDataSetChanged();

        // Closing the dialog here means its button listeners, which hold the old position, cannot
        // fire again after the reorder.
        pickupDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return alChildDetails.size();
    }

    /**
     * Index map for the fast scroller; pickUpDropOffCode updates it when rows move.
     */
    @Override
    public HashMap<String, Integer> getMapIndex() {
        return mMapIndex;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's current index, so it follows the position, not the row.
        return position;
    }

    /**
     * Keeps the row binding so onBindViewHolder and the helpers can reach the card's views.
     */
    static class Holder extends RecyclerView.ViewHolder{

        StudentsListEachRowBinding binding;

        public Holder(StudentsListEachRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, which stops RecyclerView
        // from sharing holders between positions.
        return position;
    }

    /**
     * Implemented by the hosting context. It receives the child id, the action ("pickup" or "drop
     * off"), the attendance value ("present" or "absent"), the NFC tag, the change-bus field and
     * the snackbar text.
     */
    interface StudentListAdapterInter
    {
        void studentPickupOrDropOff(String childId, String pickupDropOff, String childStatus, String nfcTag, String changeBus, String snackBarMsg);
    }
}
