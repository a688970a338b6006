/*
 * Binds a list of search results (students, teachers and staff) into RecyclerView rows. Each row
 * shows a name, a class line, a role- and gender-based photo and colour, and an optional status
 * badge that combines a PCR validity countdown with a suspension or illness flag. Tapping a row
 * opens a pickup dialog that carries the badge text over. The pickup button either shows a
 * blocking snackbar or hands the record to the host context through PickupStatusViaSearch. The
 * host must implement that interface, and the shared preferences decide whether PCR checks apply
 * and where photos are loaded from.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.CommonFunctions;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.obmetra.dunamis.busapp.databinding.StudentSubmitDialogBinding;
import com.obmetra.dunamis.busapp.databinding.StudentsListEachRowForStaybackBinding;

import helper.AppConfig;

import java.text.ParseException;
import java.util.ArrayList;

public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.Holder> {
    private final Context context;
    /**
     * The adapter keeps the caller's list by reference, so later changes to it show up in
     * getItemCount and binding only after the adapter is notified.
     */
    private final ArrayList<SearchChildDetailsModel> alSearchChildDetails;
    /**
     * Read on every bind and every click for the PCR switch and the image base URL, so a
     * preference change applies to rows bound after it.
     */
    private SharedPref sharedPref;
    private PickupStatusViaSearch pickupStatusViaSearch;

    SearchStudentAdapter(ArrayList<SearchChildDetailsModel> alSearchChildDetails, Context context) {
        this.alSearchChildDetails = alSearchChildDetails;
        this.context = context;
        // The context must implement PickupStatusViaSearch, or this cast throws ClassCastException
        // when the adapter is built.
        pickupStatusViaSearch = (PickupStatusViaSearch) context;
        sharedPref = new SharedPref(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches row views itself.
        return new Holder(StudentsListEachRowForStaybackBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Capitalised once here and reused for the row, the dialog title, the pickup callback and
        // the info dialog.
        String childName = CommonFunctions.capitalizeEveryFirstLetter(alSearchChildDetails.get(position).getChildName());
        holder.binding.stuName.setText(childName);
        holder.binding.tvBusNo.setVisibility(View.GONE);

        // For example, class "5", section "B" and registration "1234" show as "5 - B (1234)".
        holder.binding.stuDiv.setText(alSearchChildDetails.get(position).getChildClass() + " - " + alSearchChildDetails.get(position).getChildSection() + " (" + alSearchChildDetails.get(position).getChildRegNo() + ")");

        String suspensionEndDate = alSearchChildDetails.get(position).getSuspensionEndDate();
        String handicappedType = alSearchChildDetails.get(position).getHandicappedType();

        // Stays 0 when PCR checks are off or the date fails to parse. Zero is then read below as
        // "expires today".
        int pcrAlertDays = 0;

        boolean isSuspended = false;

        // Because && binds tighter than ||, type "8" is checked only when an end date is present,
        // while type "9" is checked even with an empty end date. Any other type leaves isSuspended
        // false.
        if (!suspensionEndDate.equalsIgnoreCase("") && handicappedType.equalsIgnoreCase("8") || handicappedType.equalsIgnoreCase("9")) {
            // isSuspended takes whatever compareDates reports for the end date, so this call
            // decides whether the badge turns into a suspension or illness label.
            if (CommonFunctions.compareDates(suspensionEndDate)) {
                isSuspended = true;
            } else {
                isSuspended = false;
            }
        }

        // The badge is shown whenever PCR checks are on. When they are off, it is shown only for a
        // suspension, and it is hidden otherwise because recycled rows may still carry an earlier
        // badge.
        if (sharedPref.getPcrValidity().equalsIgnoreCase("Yes")) {
            holder.binding.tvPcr.setVisibility(View.VISIBLE);
            try {
                // A ParseException is only printed, so pcrAlertDays keeps 0 and the row shows the
                // orange "expires today" badge.
                pcrAlertDays = CommonFunctions.calculatingDate(alSearchChildDetails.get(position).getPcrValidity());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String pcrMsg;
            // Day buckets: -5 gives the expired text in dark red, -1 expired yesterday, 0 today
            // and 1 tomorrow in orange, and 3 gives "3" plus the days-to-go text in green.
            if (pcrAlertDays <= -2) {
                pcrMsg = context.getString(R.string.expired);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
            } else if (pcrAlertDays == -1) {
                pcrMsg = context.getString(R.string.expired_yesterday);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_dark_red));
            } else if (pcrAlertDays == 0) {
                pcrMsg = context.getString(R.string.expires_today);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_orange));
            } else if (pcrAlertDays == 1) {
                pcrMsg = context.getString(R.string.expires_tomorrow);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_orange));
            } else {
                pcrMsg = pcrAlertDays + " " + context.getString(R.string.days_to_go);
                holder.binding.tvPcr.setBackground(context.getResources().getDrawable(R.drawable.bg_green));
            }

            holder.binding.tvPcr.setText(context.getString(R.string.pcr) + " " + pcrMsg);

            // A suspension overrides the PCR text and colour that were just set, so a suspended
            // row never shows its PCR countdown.
            if (isSuspended) {
                holder.binding.tvPcr.setVisibility(View.VISIBLE);
                // Type "8" gets the suspended label. Every other type that reaches here, which can
                // only be "9", gets the covid label.
                switch (handicappedType) {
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

        } else {
            // Same override as the PCR branch, but here it is the only reason the badge becomes
            // visible.
            if (isSuspended) {
                holder.binding.tvPcr.setVisibility(View.VISIBLE);
                switch (handicappedType) {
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

        String childGender = alSearchChildDetails.get(position).getChildGender();
        String staffOrStudentOrTeacher = alSearchChildDetails.get(position).getChildOrTeacher();

        // A photo URL is used only when both the base URL and the photo name are non-null,
        // non-empty and not the literal text "null" in any case. The URL is plain concatenation of
        // the two, so the base must end with whatever separator the photo name needs.
        if (sharedPref.getImgUrl() != null && !sharedPref.getImgUrl().equalsIgnoreCase("null") && !sharedPref.getImgUrl().equalsIgnoreCase("") && alSearchChildDetails.get(position).getChildPhoto() != null && !alSearchChildDetails.get(position).getChildPhoto().equalsIgnoreCase("null") && !alSearchChildDetails.get(position).getChildPhoto().equalsIgnoreCase("")) {
            // Role "0" uses the girl/boy drawables, role "1" the teacher drawables, and any other
            // value the staff drawables. Only "Female", in any case, picks the female variant.
            if (staffOrStudentOrTeacher.equalsIgnoreCase("0")) {
                if (childGender.equalsIgnoreCase("Female")) {
                    // The role drawable is used only as Picasso's error image, so a failed
                    // download still shows the matching placeholder.
                    Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.girl).fit().centerCrop().into(holder.binding.profileImage);
                } else {
                    Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.boy).fit().centerCrop().into(holder.binding.profileImage);
                }
            } else if (staffOrStudentOrTeacher.equalsIgnoreCase("1")) {
                if (childGender.equalsIgnoreCase("Female")) {
                    Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_female).fit().centerCrop().into(holder.binding.profileImage);
                } else {
                    Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_male).fit().centerCrop().into(holder.binding.profileImage);
                }
            } else {
                if (childGender.equalsIgnoreCase("Female")) {
                    Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_female).fit().centerCrop().into(holder.binding.profileImage);
                } else {
                    Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_male).fit().centerCrop().into(holder.binding.profileImage);
                }
            }
        } else {

            // Without a usable URL the placeholder is set directly. Every branch sets an image, so
            // a recycled row never keeps another person's photo.
            if (staffOrStudentOrTeacher.equalsIgnoreCase("0")) {
                if (childGender.equalsIgnoreCase("Female")) {
                    holder.binding.profileImage.setImageResource(R.drawable.girl);
                } else {
                    holder.binding.profileImage.setImageResource(R.drawable.boy);
                }
            } else if (staffOrStudentOrTeacher.equalsIgnoreCase("1")) {
                if (childGender.equalsIgnoreCase("Female")) {
                    holder.binding.profileImage.setImageResource(R.drawable.teacher_female);
                } else {
                    holder.binding.profileImage.setImageResource(R.drawable.teacher_male);
                }
            } else {
                if (childGender.equalsIgnoreCase("Female")) {
                    holder.binding.profileImage.setImageResource(R.drawable.staff_female);
                } else {
                    holder.binding.profileImage.setImageResource(R.drawable.staff_male);
                }
            }
        }

        // Name and class colours and the info button background follow the same role and gender
        // split as the photos, so every path resets the colours a recycled row may carry.
        if (staffOrStudentOrTeacher.equalsIgnoreCase("0")) {
            if (childGender.equalsIgnoreCase("Female")) {
                holder.binding.stuDiv.setTextColor(context.getResources().getColor(R.color.female));
                holder.binding.stuName.setTextColor(context.getResources().getColor(R.color.female));
                holder.binding.info.setBackgroundResource(R.drawable.pinkinfo);
            } else {
                holder.binding.stuDiv.setTextColor(context.getResources().getColor(R.color.male));
                holder.binding.stuName.setTextColor(context.getResources().getColor(R.color.male));
                holder.binding.tvBusNo.setBackgroundResource(R.drawable.pink_button_bg);
                holder.binding.info.setBackgroundResource(R.drawable.blueinfo);
            }
        } else if (staffOrStudentOrTeacher.equalsIgnoreCase("1")) {
            holder.binding.stuDiv.setTextColor(context.getResources().getColor(R.color.yellow_dark));
            holder.binding.stuName.setTextColor(context.getResources().getColor(R.color.yellow_dark));
            holder.binding.info.setBackgroundResource(R.drawable.yellowinfo);
        } else {
            holder.binding.stuDiv.setTextColor(context.getResources().getColor(R.color.purple));
            holder.binding.stuName.setTextColor(context.getResources().getColor(R.color.purple));
            holder.binding.info.setBackgroundResource(R.drawable.purpleinfo);
        }

        // pcrAlertDays and isSuspended are reassigned above, so they are copied into effectively
        // final locals before the lambdas capture them.
        int finalPcrAlertDays = pcrAlertDays;
        boolean finalIsSuspended = isSuspended;
        // The listeners capture the position given at bind time, so the list must not shift under
        // a row without that row being rebound.
        holder.binding.llStudent.setOnClickListener(v -> {
            final Dialog dialogCustom = new Dialog(context);
            // Window features must be requested before setContentView, so this call has to stay
            // ahead of the content being set.
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            StudentSubmitDialogBinding pickupDialogBinding = StudentSubmitDialogBinding.inflate(LayoutInflater.from(context));
            dialogCustom.setContentView(pickupDialogBinding.getRoot());
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogCustom.getWindow().getAttributes().dimAmount = 0.76f;
            // The integer division runs first, so a width of 1080 gives 10 * 90 = 900 rather than
            // 972.
            dialogCustom.getWindow().setLayout(CommonFunctions.getWidth(context) / 100 * 90, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The search dialog offers only pickup, so the absent button and its separator are
            // hidden.
            pickupDialogBinding.btnAbsent.setVisibility(View.GONE);
            pickupDialogBinding.view.setVisibility(View.GONE);

            if (staffOrStudentOrTeacher.equalsIgnoreCase("0")) {
                if (childGender.equalsIgnoreCase("Female")) {
                    pickupDialogBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_pink);
                } else {
                    pickupDialogBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_blue);
                }
            } else if (staffOrStudentOrTeacher.equalsIgnoreCase("1")) {
                pickupDialogBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_yellow);
            } else {
                pickupDialogBinding.clPickupPopup.setBackgroundResource(R.drawable.bg_gradient_purple);
            }

            // With PCR checks on, an expiry of yesterday or earlier, or a suspension, shows the
            // warning strip and greys the pickup button. With checks off, only a suspension does.
            // The button stays clickable either way, and the click handler below does the actual
            // blocking.
            if (sharedPref.getPcrValidity().equalsIgnoreCase("Yes")) {
                if (finalPcrAlertDays <= -1 || finalIsSuspended) {
                    pickupDialogBinding.llSpecialMsg.setVisibility(View.VISIBLE);
                    // The warning copies the row badge's current text, so the dialog repeats
                    // exactly what the row shows, including a suspension label that replaced the
                    // PCR text.
                    pickupDialogBinding.tvSpecialMsg.setText(holder.binding.tvPcr.getText().toString());
                    pickupDialogBinding.btnPickup.setBackgroundResource(R.drawable.grey_btn_more_curved);
                } else {
                    pickupDialogBinding.llSpecialMsg.setVisibility(View.GONE);
                    pickupDialogBinding.btnPickup.setBackgroundResource(R.drawable.green_button_more_curved);
                }
            } else {
                if (finalIsSuspended) {
                    pickupDialogBinding.llSpecialMsg.setVisibility(View.VISIBLE);
                    pickupDialogBinding.tvSpecialMsg.setText(holder.binding.tvPcr.getText().toString());
                    pickupDialogBinding.btnPickup.setBackgroundResource(R.drawable.grey_btn_more_curved);
                } else {
                    pickupDialogBinding.llSpecialMsg.setVisibility(View.GONE);
                    pickupDialogBinding.btnPickup.setBackgroundResource(R.drawable.green_button_more_curved);
                }
            }

            // The dialog is shown before the photo is requested, and Picasso fills imgProfile
            // asynchronously once the load finishes.
            dialogCustom.show();

            // Same URL and placeholder rules as the row image, applied to the dialog's larger
            // image.
            if (sharedPref.getImgUrl() != null && !sharedPref.getImgUrl().equalsIgnoreCase("null") && !sharedPref.getImgUrl().equalsIgnoreCase("") && alSearchChildDetails.get(position).getChildPhoto() != null && !alSearchChildDetails.get(position).getChildPhoto().equalsIgnoreCase("null") && !alSearchChildDetails.get(position).getChildPhoto().equalsIgnoreCase("")) {

                if (staffOrStudentOrTeacher.equalsIgnoreCase("0")) {
                    if (childGender.equalsIgnoreCase("Female")) {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.girl).fit().centerCrop().into(pickupDialogBinding.imgProfile);
                    } else {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.boy).fit().centerCrop().into(pickupDialogBinding.imgProfile);
                    }
                } else if (staffOrStudentOrTeacher.equalsIgnoreCase("1")) {
                    if (childGender.equalsIgnoreCase("Female")) {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_female).fit().centerCrop().into(pickupDialogBinding.imgProfile);
                    } else {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.teacher_male).fit().centerCrop().into(pickupDialogBinding.imgProfile);
                    }
                } else {
                    if (childGender.equalsIgnoreCase("Female")) {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_female).fit().centerCrop().into(pickupDialogBinding.imgProfile);
                    } else {
                        Picasso.get().load(sharedPref.getImgUrl().concat(alSearchChildDetails.get(position).getChildPhoto())).error(R.drawable.staff_male).fit().centerCrop().into(pickupDialogBinding.imgProfile);
                    }
                }
            } else {
                if (staffOrStudentOrTeacher.equalsIgnoreCase("0")) {
                    if (childGender.equalsIgnoreCase("Female")) {
                        pickupDialogBinding.imgProfile.setImageResource(R.drawable.girl);
                    } else {
                        pickupDialogBinding.imgProfile.setImageResource(R.drawable.boy);
                    }
                } else if (staffOrStudentOrTeacher.equalsIgnoreCase("1")) {
                    if (childGender.equalsIgnoreCase("Female")) {
                        pickupDialogBinding.imgProfile.setImageResource(R.drawable.teacher_female);
                    } else {
                        pickupDialogBinding.imgProfile.setImageResource(R.drawable.teacher_male);
                    }
                } else {
                    if (childGender.equalsIgnoreCase("Female")) {
                        pickupDialogBinding.imgProfile.setImageResource(R.drawable.staff_female);
                    } else {
                        pickupDialogBinding.imgProfile.setImageResource(R.drawable.staff_male);
                    }
                }
            }

            pickupDialogBinding.tvName.setText(childName);
            // Unlike the row, the dialog shows the class line without the registration number,
            // which goes on its own line after the id label.
            pickupDialogBinding.tvClass.setText(alSearchChildDetails.get(position).getChildClass() + " - " + alSearchChildDetails.get(position).getChildSection());
            pickupDialogBinding.tvReg.setText(context.getString(R.string.id) + ": " + alSearchChildDetails.get(position).getChildRegNo());

            pickupDialogBinding.btnPickup.setOnClickListener(v1 -> {
                if (sharedPref.getPcrValidity().equalsIgnoreCase("Yes")) {
                    // With PCR checks on, an expired PCR blocks pickup only when the person is not
                    // suspended. A suspended record falls through to the type switch, where types
                    // "8" and "9" block it with their own messages.
                    if (finalPcrAlertDays <= -1 && !finalIsSuspended) {
                        showSnack(pickupDialogBinding, context.getString(R.string.pcr_expired));
                    } else {
                        // Restricted types block the pickup; any other type is picked up
                        switch (handicappedType) {
                            // With PCR checks on, types "4" to "9" always block pickup, even when
                            // isSuspended is false.
                            case "4":
                                showSnack(pickupDialogBinding, context.getString(R.string.q_positive));
                                break;
                            case "5":
                                showSnack(pickupDialogBinding, context.getString(R.string.q_direct_contact));
                                break;
                            case "6":
                                showSnack(pickupDialogBinding, context.getString(R.string.q_home));
                                break;
                            case "7":
                                showSnack(pickupDialogBinding, context.getString(R.string.q_school));
                                break;
                            case "8":
                                showSnack(pickupDialogBinding, context.getString(R.string.in_suspension));
                                break;
                            case "9":
                                showSnack(pickupDialogBinding, context.getString(R.string.covid_positive));
                                break;
                            default:
                                // The shared static counter is incremented before the host call,
                                // and only on this successful path.
                                AppConfig.PICK_UP_NO++;
                                // The second argument is the registration number prefixed with
                                // "reg_no@", e.g. "reg_no@1234". The dialog is dismissed only
                                // after a pickup, so blocked attempts leave it open with the
                                // snackbar.
                                pickupStatusViaSearch.pickupStudentFromSearch(alSearchChildDetails.get(position).getChildId(), "reg_no@" + alSearchChildDetails.get(position).getChildRegNo(), childName);
                                dialogCustom.dismiss();
                                break;
                        }
                    }
                } else {
                    // With PCR checks off, only the suspension flag blocks pickup, and types "4"
                    // to "7" are picked up like any other type.
                    if (finalIsSuspended) {
                        switch (handicappedType) {
                            // Since isSuspended is only set for types "8" and "9", the default
                            // case here can only be type "9".
                            case "8":
                                showSnack(pickupDialogBinding, context.getString(R.string.in_suspension));
                                break;
                            default:
                                showSnack(pickupDialogBinding, context.getString(R.string.covid_positive));
                                break;
                        }
                    } else {
                        AppConfig.PICK_UP_NO++;
                        pickupStatusViaSearch.pickupStudentFromSearch(alSearchChildDetails.get(position).getChildId(), "reg_no@" + alSearchChildDetails.get(position).getChildRegNo(), childName);
                        dialogCustom.dismiss();
                    }
                }
            });

        });

        // Opens the shared info dialog with the person's contact fields, NFC id and type, and
        // passes empty strings for the six trailing arguments.
        holder.binding.info.setOnClickListener(view -> CommonFunctions.InfoDialog(context, false, childName, alSearchChildDetails.get(position).getChildFatherName(), alSearchChildDetails.get(position).getChildFatherTel(), alSearchChildDetails.get(position).getChildMotherTel(), alSearchChildDetails.get(position).getChildHomeTel(), alSearchChildDetails.get(position).getChildAddress(), alSearchChildDetails.get(position).getChildNfcId(),handicappedType, "","","","","",""));

    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count matches the list as it currently stands.
        return alSearchChildDetails.size();
    }

    /**
     * Anchors the snackbar on the dialog's root layout with the flag set to true, so the message
     * is attached to the open dialog rather than the list.
     */
    private void showSnack(StudentSubmitDialogBinding pickupDialogBinding, String message) {
        CommonFunctions.showSnack(true, pickupDialogBinding.clPickupPopup, message);
    }

    /**
     * Holds the generated row binding so onBindViewHolder can reach every view without lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final StudentsListEachRowForStaybackBinding binding;

        public Holder(@NonNull StudentsListEachRowForStaybackBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implemented by the host context, which receives the child id, the "reg_no@"-prefixed
     * registration number and the capitalised name for each allowed pickup.
     */
    interface PickupStatusViaSearch {
        void pickupStudentFromSearch(String childId, String totalId, String childName);
    }

}
