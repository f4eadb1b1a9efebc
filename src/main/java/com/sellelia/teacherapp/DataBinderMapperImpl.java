/*
 * Resolves Android data-binding requests for this app's layouts. A layout resource id is turned
 * into a private number from 1 to 59, and that number picks the generated binding class to build
 * for an inflated view. getDataBinder looks the resource id up in INTERNAL_LAYOUT_ID_LOOKUP,
 * requires the root view to carry a tag, and sends the number to one of two switch helpers in
 * blocks of fifty. The chosen helper builds the binding only when the tag equals the tag string
 * expected for that layout. getLayoutId runs the reverse path from tag string to resource id,
 * convertBrIdToString names bindable-variable ids, and collectDependencies gives the framework the
 * base adapters mapper to consult as well. All lookup tables are static and filled once by class
 * initializers, so an instance carries no state of its own.
 */
package com.sellelia.teacherapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.databinding.ActivityMainBindingImpl;
import com.sellelia.teacherapp.databinding.AllStudentActivityBindingImpl;
import com.sellelia.teacherapp.databinding.AllTeacherActivityBindingImpl;
import com.sellelia.teacherapp.databinding.BleActivity1BindingImpl;
import com.sellelia.teacherapp.databinding.BleActivityBindingImpl;
import com.sellelia.teacherapp.databinding.CalendarActivityBindingImpl;
import com.sellelia.teacherapp.databinding.CepinListActivityBindingImpl;
import com.sellelia.teacherapp.databinding.ClassManagementFragment1BindingImpl;
import com.sellelia.teacherapp.databinding.ClassManagementFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.ClassmanageFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.ClassteacherFragment1BindingImpl;
import com.sellelia.teacherapp.databinding.ClassteacherFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.ClimbActivityBindingImpl;
import com.sellelia.teacherapp.databinding.DeviceFragment1BindingImpl;
import com.sellelia.teacherapp.databinding.DeviceFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.DeviceManageActivityBindingImpl;
import com.sellelia.teacherapp.databinding.DeviceSetActivityBindingImpl;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBindingImpl;
import com.sellelia.teacherapp.databinding.FirmwareActivity1BindingImpl;
import com.sellelia.teacherapp.databinding.FirmwareActivityBindingImpl;
import com.sellelia.teacherapp.databinding.FirmwareReadyActivityBindingImpl;
import com.sellelia.teacherapp.databinding.ForgetpasswordActivityBindingImpl;
import com.sellelia.teacherapp.databinding.GameFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.GameRecordActivityBindingImpl;
import com.sellelia.teacherapp.databinding.GroupRecordFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.IcpActivityBindingImpl;
import com.sellelia.teacherapp.databinding.InstructionsActivityBindingImpl;
import com.sellelia.teacherapp.databinding.ItemOpiniondetailBindingImpl;
import com.sellelia.teacherapp.databinding.LoginActivityBindingImpl;
import com.sellelia.teacherapp.databinding.ManageGradeFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.MeFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.MiniCepinReportWebviewActivityBindingImpl;
import com.sellelia.teacherapp.databinding.ModifyPasswordActivityBindingImpl;
import com.sellelia.teacherapp.databinding.MultilineRinglistActivityBindingImpl;
import com.sellelia.teacherapp.databinding.NooverClassFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.OpinionActivityBindingImpl;
import com.sellelia.teacherapp.databinding.OverClassFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.PrivacyActivity1BindingImpl;
import com.sellelia.teacherapp.databinding.PrivacyActivityBindingImpl;
import com.sellelia.teacherapp.databinding.RecordBabyFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.RecordFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.RecordOkFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.RecordTiyanFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.RegisActivityBindingImpl;
import com.sellelia.teacherapp.databinding.ReportActivity1BindingImpl;
import com.sellelia.teacherapp.databinding.ReportActivity2BindingImpl;
import com.sellelia.teacherapp.databinding.ReportActivityBindingImpl;
import com.sellelia.teacherapp.databinding.SetActivityBindingImpl;
import com.sellelia.teacherapp.databinding.SinglepersonRecordFragmentBindingImpl;
import com.sellelia.teacherapp.databinding.SkatingActivityBindingImpl;
import com.sellelia.teacherapp.databinding.SpaceActivityBindingImpl;
import com.sellelia.teacherapp.databinding.SpeedActivityBindingImpl;
import com.sellelia.teacherapp.databinding.StudentManageActivityBindingImpl;
import com.sellelia.teacherapp.databinding.StudentWorkDetailActivityBindingImpl;
import com.sellelia.teacherapp.databinding.StudentWorkManageActivityBindingImpl;
import com.sellelia.teacherapp.databinding.TabActivityBindingImpl;
import com.sellelia.teacherapp.databinding.ToyparamSetActivityBindingImpl;
import com.sellelia.teacherapp.databinding.TugofwarActivityBindingImpl;
import com.sellelia.teacherapp.databinding.UserSetActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here appears in four places that must agree. It needs a LAYOUT_ constant,
 * an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper selected by (constant - 1) / 50, and
 * a tag entry in InnerLayoutIdLookup. If one is missing, that layout falls through to a null
 * result in getDataBinder or gets 0 from getLayoutId. Adding a layout means touching all four, and
 * the new number must be unique and positive.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a key it
   * does not hold. Keeping 0 unused lets getDataBinder treat a 0 lookup result as a layout this
   * mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ALLSTUDENTACTIVITY = 2;

  private static final int LAYOUT_ALLTEACHERACTIVITY = 3;

  private static final int LAYOUT_BLEACTIVITY = 4;

  private static final int LAYOUT_BLEACTIVITY1 = 5;

  private static final int LAYOUT_CALENDARACTIVITY = 6;

  private static final int LAYOUT_CEPINLISTACTIVITY = 7;

  private static final int LAYOUT_CLASSMANAGEMENTFRAGMENT = 8;

  private static final int LAYOUT_CLASSMANAGEMENTFRAGMENT1 = 9;

  private static final int LAYOUT_CLASSMANAGEFRAGMENT = 10;

  private static final int LAYOUT_CLASSTEACHERFRAGMENT = 11;

  private static final int LAYOUT_CLASSTEACHERFRAGMENT1 = 12;

  private static final int LAYOUT_CLIMBACTIVITY = 13;

  private static final int LAYOUT_DEVICEFRAGMENT = 14;

  private static final int LAYOUT_DEVICEFRAGMENT1 = 15;

  private static final int LAYOUT_DEVICEMANAGEACTIVITY = 16;

  private static final int LAYOUT_DEVICESETACTIVITY = 17;

  private static final int LAYOUT_DRAGONBOATACTIVITY = 18;

  private static final int LAYOUT_FIRMWAREACTIVITY = 19;

  private static final int LAYOUT_FIRMWAREACTIVITY1 = 20;

  private static final int LAYOUT_FIRMWAREREADYACTIVITY = 21;

  private static final int LAYOUT_FORGETPASSWORDACTIVITY = 22;

  private static final int LAYOUT_GAMEFRAGMENT = 23;

  private static final int LAYOUT_GAMERECORDACTIVITY = 24;

  private static final int LAYOUT_GROUPRECORDFRAGMENT = 25;

  private static final int LAYOUT_ICPACTIVITY = 26;

  private static final int LAYOUT_INSTRUCTIONSACTIVITY = 27;

  private static final int LAYOUT_ITEMOPINIONDETAIL = 28;

  private static final int LAYOUT_LOGINACTIVITY = 29;

  private static final int LAYOUT_MANAGEGRADEFRAGMENT = 30;

  private static final int LAYOUT_MEFRAGMENT = 31;

  private static final int LAYOUT_MINICEPINREPORTWEBVIEWACTIVITY = 32;

  private static final int LAYOUT_MODIFYPASSWORDACTIVITY = 33;

  private static final int LAYOUT_MULTILINERINGLISTACTIVITY = 34;

  private static final int LAYOUT_NOOVERCLASSFRAGMENT = 35;

  private static final int LAYOUT_OPINIONACTIVITY = 36;

  private static final int LAYOUT_OVERCLASSFRAGMENT = 37;

  private static final int LAYOUT_PRIVACYACTIVITY = 38;

  private static final int LAYOUT_PRIVACYACTIVITY1 = 39;

  private static final int LAYOUT_RECORDBABYFRAGMENT = 40;

  private static final int LAYOUT_RECORDFRAGMENT = 41;

  private static final int LAYOUT_RECORDOKFRAGMENT = 42;

  private static final int LAYOUT_RECORDTIYANFRAGMENT = 43;

  private static final int LAYOUT_REGISACTIVITY = 44;

  private static final int LAYOUT_REPORTACTIVITY = 45;

  private static final int LAYOUT_REPORTACTIVITY1 = 46;

  private static final int LAYOUT_REPORTACTIVITY2 = 47;

  private static final int LAYOUT_SETACTIVITY = 48;

  private static final int LAYOUT_SINGLEPERSONRECORDFRAGMENT = 49;

  /**
   * 50 is the last number served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_SKATINGACTIVITY = 50;

  /**
   * 51 is the first number sent to internalGetViewDataBinding1, since (51 - 1) / 50 = 1, so its
   * case must live in that second helper.
   */
  private static final int LAYOUT_SPACEACTIVITY = 51;

  private static final int LAYOUT_SPEEDACTIVITY = 52;

  private static final int LAYOUT_STUDENTMANAGEACTIVITY = 53;

  private static final int LAYOUT_STUDENTWORKDETAILACTIVITY = 54;

  private static final int LAYOUT_STUDENTWORKMANAGEACTIVITY = 55;

  private static final int LAYOUT_TABACTIVITY = 56;

  private static final int LAYOUT_TOYPARAMSETACTIVITY = 57;

  private static final int LAYOUT_TUGOFWARACTIVITY = 58;

  /**
   * 59 is the highest number and matches the initial capacity of 59 given to both lookup tables.
   * (59 - 1) / 50 = 1 keeps it in the second helper.
   */
  private static final int LAYOUT_USERSETACTIVITY = 59;

  /**
   * Maps a generated R.layout resource id to the LAYOUT_ numbers above. It is keyed by resource id
   * because that is what callers pass to both getDataBinder overloads. A key it does not hold
   * reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it. Each
    // resource id is put exactly once, so no entry overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_student_activity, LAYOUT_ALLSTUDENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_teacher_activity, LAYOUT_ALLTEACHERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ble_activity, LAYOUT_BLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ble_activity1, LAYOUT_BLEACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_activity, LAYOUT_CALENDARACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cepin_list_activity, LAYOUT_CEPINLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.class_management_fragment, LAYOUT_CLASSMANAGEMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.class_management_fragment1, LAYOUT_CLASSMANAGEMENTFRAGMENT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classmanage_fragment, LAYOUT_CLASSMANAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classteacher_fragment, LAYOUT_CLASSTEACHERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.classteacher_fragment1, LAYOUT_CLASSTEACHERFRAGMENT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.climb_activity, LAYOUT_CLIMBACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment, LAYOUT_DEVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment1, LAYOUT_DEVICEFRAGMENT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_manage_activity, LAYOUT_DEVICEMANAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_set_activity, LAYOUT_DEVICESETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dragon_boat_activity, LAYOUT_DRAGONBOATACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firmware_activity, LAYOUT_FIRMWAREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firmware_activity1, LAYOUT_FIRMWAREACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.firmware_ready_activity, LAYOUT_FIRMWAREREADYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgetpassword_activity, LAYOUT_FORGETPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_fragment, LAYOUT_GAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_record_activity, LAYOUT_GAMERECORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_record_fragment, LAYOUT_GROUPRECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icp_activity, LAYOUT_ICPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.instructions_activity, LAYOUT_INSTRUCTIONSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_opiniondetail, LAYOUT_ITEMOPINIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_grade_fragment, LAYOUT_MANAGEGRADEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_fragment, LAYOUT_MEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_cepin_report_webview_activity, LAYOUT_MINICEPINREPORTWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modify_password_activity, LAYOUT_MODIFYPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiline_ringlist_activity, LAYOUT_MULTILINERINGLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.noover_class_fragment, LAYOUT_NOOVERCLASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.opinion_activity, LAYOUT_OPINIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.over_class_fragment, LAYOUT_OVERCLASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_activity, LAYOUT_PRIVACYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_activity1, LAYOUT_PRIVACYACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_baby_fragment, LAYOUT_RECORDBABYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_fragment, LAYOUT_RECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_ok_fragment, LAYOUT_RECORDOKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_tiyan_fragment, LAYOUT_RECORDTIYANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.regis_activity, LAYOUT_REGISACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_activity, LAYOUT_REPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_activity1, LAYOUT_REPORTACTIVITY1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_activity2, LAYOUT_REPORTACTIVITY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_activity, LAYOUT_SETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.singleperson_record_fragment, LAYOUT_SINGLEPERSONRECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.skating_activity, LAYOUT_SKATINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.space_activity, LAYOUT_SPACEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speed_activity, LAYOUT_SPEEDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_manage_activity, LAYOUT_STUDENTMANAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_work_detail_activity, LAYOUT_STUDENTWORKDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_work_manage_activity, LAYOUT_STUDENTWORKMANAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_activity, LAYOUT_TABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toyparam_set_activity, LAYOUT_TOYPARAMSETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tugofwar_activity, LAYOUT_TUGOFWARACTIVITY);
    // The last put. The table now holds 59 entries, exactly the capacity passed to its
    // constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_set_activity, LAYOUT_USERSETACTIVITY);
  }

  /**
   * Handles internal numbers 1 through 50. The caller has already ensured the tag is not null.
   * Equals is called on the string literal, so a tag that is not a String fails the comparison and
   * reaches the throw rather than causing a cast error.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Switches on the internal number, not the resource id, because getDataBinder has already done
    // the translation through INTERNAL_LAYOUT_ID_LOOKUP.
    switch(internalId) {
      case  LAYOUT_ACTIVITYMAIN: {
        // A view inflated from activity_main must carry exactly "layout/activity_main_0". Any
        // other value, including another layout's tag, ends in the exception below, so a binding
        // class is never paired with the wrong view tree.
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        // Every case ends in a return or a throw, so control never falls through into the next
        // case. The message names the layout and echoes the tag that was received.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ALLSTUDENTACTIVITY: {
        if ("layout/all_student_activity_0".equals(tag)) {
          return new AllStudentActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for all_student_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ALLTEACHERACTIVITY: {
        if ("layout/all_teacher_activity_0".equals(tag)) {
          return new AllTeacherActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for all_teacher_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BLEACTIVITY: {
        if ("layout/ble_activity_0".equals(tag)) {
          return new BleActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ble_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BLEACTIVITY1: {
        if ("layout/ble_activity1_0".equals(tag)) {
          return new BleActivity1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ble_activity1 is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARACTIVITY: {
        if ("layout/calendar_activity_0".equals(tag)) {
          return new CalendarActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CEPINLISTACTIVITY: {
        if ("layout/cepin_list_activity_0".equals(tag)) {
          return new CepinListActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cepin_list_activity is invalid. Received: " + tag);
      }
      // class_management_fragment and class_management_fragment1 are separate layouts with numbers
      // 8 and 9. Each case accepts only its own tag, so the two bindings cannot be swapped.
      case  LAYOUT_CLASSMANAGEMENTFRAGMENT: {
        if ("layout/class_management_fragment_0".equals(tag)) {
          return new ClassManagementFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for class_management_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CLASSMANAGEMENTFRAGMENT1: {
        if ("layout/class_management_fragment1_0".equals(tag)) {
          return new ClassManagementFragment1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for class_management_fragment1 is invalid. Received: " + tag);
      }
      // classmanage_fragment is yet another layout, distinct from the two
      // class_management_fragment cases above, with number 10 and its own tag literal.
      case  LAYOUT_CLASSMANAGEFRAGMENT: {
        if ("layout/classmanage_fragment_0".equals(tag)) {
          return new ClassmanageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for classmanage_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CLASSTEACHERFRAGMENT: {
        if ("layout/classteacher_fragment_0".equals(tag)) {
          return new ClassteacherFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for classteacher_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CLASSTEACHERFRAGMENT1: {
        if ("layout/classteacher_fragment1_0".equals(tag)) {
          return new ClassteacherFragment1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for classteacher_fragment1 is invalid. Received: " + tag);
      }
      case  LAYOUT_CLIMBACTIVITY: {
        if ("layout/climb_activity_0".equals(tag)) {
          return new ClimbActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for climb_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEFRAGMENT: {
        if ("layout/device_fragment_0".equals(tag)) {
          return new DeviceFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEFRAGMENT1: {
        if ("layout/device_fragment1_0".equals(tag)) {
          return new DeviceFragment1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_fragment1 is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEMANAGEACTIVITY: {
        if ("layout/device_manage_activity_0".equals(tag)) {
          return new DeviceManageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_manage_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICESETACTIVITY: {
        if ("layout/device_set_activity_0".equals(tag)) {
          return new DeviceSetActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_set_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAGONBOATACTIVITY: {
        if ("layout/dragon_boat_activity_0".equals(tag)) {
          return new DragonBoatActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dragon_boat_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FIRMWAREACTIVITY: {
        if ("layout/firmware_activity_0".equals(tag)) {
          return new FirmwareActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for firmware_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FIRMWAREACTIVITY1: {
        if ("layout/firmware_activity1_0".equals(tag)) {
          return new FirmwareActivity1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for firmware_activity1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FIRMWAREREADYACTIVITY: {
        if ("layout/firmware_ready_activity_0".equals(tag)) {
          return new FirmwareReadyActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for firmware_ready_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGETPASSWORDACTIVITY: {
        if ("layout/forgetpassword_activity_0".equals(tag)) {
          return new ForgetpasswordActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forgetpassword_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMEFRAGMENT: {
        if ("layout/game_fragment_0".equals(tag)) {
          return new GameFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMERECORDACTIVITY: {
        if ("layout/game_record_activity_0".equals(tag)) {
          return new GameRecordActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_record_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPRECORDFRAGMENT: {
        if ("layout/group_record_fragment_0".equals(tag)) {
          return new GroupRecordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_record_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ICPACTIVITY: {
        if ("layout/icp_activity_0".equals(tag)) {
          return new IcpActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icp_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTRUCTIONSACTIVITY: {
        if ("layout/instructions_activity_0".equals(tag)) {
          return new InstructionsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for instructions_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPINIONDETAIL: {
        if ("layout/item_opiniondetail_0".equals(tag)) {
          return new ItemOpiniondetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opiniondetail is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACTIVITY: {
        if ("layout/login_activity_0".equals(tag)) {
          return new LoginActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGEGRADEFRAGMENT: {
        if ("layout/manage_grade_fragment_0".equals(tag)) {
          return new ManageGradeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_grade_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MEFRAGMENT: {
        if ("layout/me_fragment_0".equals(tag)) {
          return new MeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for me_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINICEPINREPORTWEBVIEWACTIVITY: {
        if ("layout/mini_cepin_report_webview_activity_0".equals(tag)) {
          return new MiniCepinReportWebviewActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_cepin_report_webview_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MODIFYPASSWORDACTIVITY: {
        if ("layout/modify_password_activity_0".equals(tag)) {
          return new ModifyPasswordActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for modify_password_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTILINERINGLISTACTIVITY: {
        if ("layout/multiline_ringlist_activity_0".equals(tag)) {
          return new MultilineRinglistActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multiline_ringlist_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_NOOVERCLASSFRAGMENT: {
        if ("layout/noover_class_fragment_0".equals(tag)) {
          return new NooverClassFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for noover_class_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_OPINIONACTIVITY: {
        if ("layout/opinion_activity_0".equals(tag)) {
          return new OpinionActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for opinion_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_OVERCLASSFRAGMENT: {
        if ("layout/over_class_fragment_0".equals(tag)) {
          return new OverClassFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for over_class_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVACYACTIVITY: {
        if ("layout/privacy_activity_0".equals(tag)) {
          return new PrivacyActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVACYACTIVITY1: {
        if ("layout/privacy_activity1_0".equals(tag)) {
          return new PrivacyActivity1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_activity1 is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDBABYFRAGMENT: {
        if ("layout/record_baby_fragment_0".equals(tag)) {
          return new RecordBabyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_baby_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDFRAGMENT: {
        if ("layout/record_fragment_0".equals(tag)) {
          return new RecordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDOKFRAGMENT: {
        if ("layout/record_ok_fragment_0".equals(tag)) {
          return new RecordOkFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_ok_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDTIYANFRAGMENT: {
        if ("layout/record_tiyan_fragment_0".equals(tag)) {
          return new RecordTiyanFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_tiyan_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISACTIVITY: {
        if ("layout/regis_activity_0".equals(tag)) {
          return new RegisActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for regis_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTACTIVITY: {
        if ("layout/report_activity_0".equals(tag)) {
          return new ReportActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTACTIVITY1: {
        if ("layout/report_activity1_0".equals(tag)) {
          return new ReportActivity1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_activity1 is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTACTIVITY2: {
        if ("layout/report_activity2_0".equals(tag)) {
          return new ReportActivity2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_activity2 is invalid. Received: " + tag);
      }
      case  LAYOUT_SETACTIVITY: {
        if ("layout/set_activity_0".equals(tag)) {
          return new SetActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for set_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLEPERSONRECORDFRAGMENT: {
        if ("layout/singleperson_record_fragment_0".equals(tag)) {
          return new SinglepersonRecordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for singleperson_record_fragment is invalid. Received: " + tag);
      }
      // skating_activity, number 50, is the last case this helper can reach. Anything higher is
      // routed to internalGetViewDataBinding1.
      case  LAYOUT_SKATINGACTIVITY: {
        if ("layout/skating_activity_0".equals(tag)) {
          return new SkatingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for skating_activity is invalid. Received: " + tag);
      }
    }
    // Reached only when the number matches none of the cases above. The routing in getDataBinder
    // avoids this as long as every number from 1 to 50 has its case here.
    return null;
  }

  /**
   * Entry point for a layout inflated under a single root view, with layoutId as the R.layout
   * resource id. A null result means this mapper does not handle the layout. Exceptions signal a
   * view whose tag is missing or does not belong to that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id to an internal number. A result of 0 means the layout is absent
    // from INTERNAL_LAYOUT_ID_LOOKUP.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the positive numbers 1 to 59 belong to this mapper; the 0 default skips straight to the
    // null return.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views of other
      // layouts are never inspected.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag gets a plain RuntimeException, separate from the IllegalArgumentException
        // the helpers throw for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split across helper methods in blocks of 50 ids; ids start at 1.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // With 59 numbers, only indexes 0 and 1 occur. A number above 100 would give index 2 or
      // more, match no case, and end at the null return below.
      switch(methodIndex) {
        case 0: {
          // Numbers 1 to 50. For example, LAYOUT_SKATINGACTIVITY = 50 gives (50 - 1) / 50 = 0.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Numbers 51 to 59. For example, LAYOUT_USERSETACTIVITY = 59 gives (59 - 1) / 50 = 1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for resource ids missing from the lookup and for any routing index without a
    // helper.
    return null;
  }

  /**
   * Handles internal numbers 51 through 59 using the same compare-then-construct pattern as
   * internalGetViewDataBinding0. Like that helper, it throws IllegalArgumentException on a tag
   * mismatch and returns null when the number has no case here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // LAYOUT_SPACEACTIVITY is 51, the first number whose routing index is 1, so its case must be
      // here and not in the first helper.
      case  LAYOUT_SPACEACTIVITY: {
        if ("layout/space_activity_0".equals(tag)) {
          return new SpaceActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for space_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SPEEDACTIVITY: {
        if ("layout/speed_activity_0".equals(tag)) {
          return new SpeedActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for speed_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTMANAGEACTIVITY: {
        if ("layout/student_manage_activity_0".equals(tag)) {
          return new StudentManageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for student_manage_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTWORKDETAILACTIVITY: {
        if ("layout/student_work_detail_activity_0".equals(tag)) {
          return new StudentWorkDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for student_work_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTWORKMANAGEACTIVITY: {
        if ("layout/student_work_manage_activity_0".equals(tag)) {
          return new StudentWorkManageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for student_work_manage_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TABACTIVITY: {
        if ("layout/tab_activity_0".equals(tag)) {
          return new TabActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TOYPARAMSETACTIVITY: {
        if ("layout/toyparam_set_activity_0".equals(tag)) {
          return new ToyparamSetActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toyparam_set_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TUGOFWARACTIVITY: {
        if ("layout/tugofwar_activity_0".equals(tag)) {
          return new TugofwarActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tugofwar_activity is invalid. Received: " + tag);
      }
      // LAYOUT_USERSETACTIVITY is 59, the last number. A 60th layout would also go in this helper,
      // because (60 - 1) / 50 = 1.
      case  LAYOUT_USERSETACTIVITY: {
        if ("layout/user_set_activity_0".equals(tag)) {
          return new UserSetActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_set_activity is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 51 to 59, or one that lacks a case here.
    return null;
  }

  /**
   * Overload for a layout whose inflated content has several root views. None of the layouts
   * mapped here has a construction case in this overload. Once the first root's tag passes the
   * null check, the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 means the layout is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that does not throw.
    return null;
  }

  /**
   * Reverse of the mapping used by getDataBinder. It turns a root view's tag string into its
   * R.layout resource id through InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup. Since 0 is also the answer for
    // any unknown tag, callers cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // The first access here triggers InnerLayoutIdLookup's static initializer. Its 59 entries are
    // therefore built on the first call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the Integer only after the null check, so an unknown tag returns 0 instead of
    // throwing a NullPointerException. For example, "layout/login_activity_0" returns
    // R.layout.login_activity.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-variable id into its name using InnerBrLookup. The first call triggers that
   * nested class's initializer.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any id other than 0, 1 or 2
    // comes back as null rather than raising an error.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers the data-binding framework should consult alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library's base adapters mapper is created on each call; nothing here
    // caches it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for bindable variables in a nested class. Java initializes a class
   * on first use, so the table is built on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all", and ids 1 and 2 map to "contentIndex" and "eventListener".
      // convertBrIdToString returns exactly these strings for these three ids.
      sKeys.put(0, "_all");
      sKeys.put(1, "contentIndex");
      sKeys.put(2, "eventListener");
    }
  }

  /**
   * Holds the tag-to-resource-id table for getLayoutId. Like InnerBrLookup, it is initialized only
   * when first used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings the two helpers compare against, so a tag accepted by
     * getDataBinder also resolves here. Each value is the R.layout id that
     * INTERNAL_LAYOUT_ID_LOOKUP uses as a key.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each key must match the literal in the matching helper case character for character. If
      // the two differ, getDataBinder throws or getLayoutId returns 0 for that layout, depending
      // on which side holds the variant.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/all_student_activity_0", R.layout.all_student_activity);
      sKeys.put("layout/all_teacher_activity_0", R.layout.all_teacher_activity);
      sKeys.put("layout/ble_activity_0", R.layout.ble_activity);
      sKeys.put("layout/ble_activity1_0", R.layout.ble_activity1);
      sKeys.put("layout/calendar_activity_0", R.layout.calendar_activity);
      sKeys.put("layout/cepin_list_activity_0", R.layout.cepin_list_activity);
      sKeys.put("layout/class_management_fragment_0", R.layout.class_management_fragment);
      sKeys.put("layout/class_management_fragment1_0", R.layout.class_management_fragment1);
      sKeys.put("layout/classmanage_fragment_0", R.layout.classmanage_fragment);
      sKeys.put("layout/classteacher_fragment_0", R.layout.classteacher_fragment);
      sKeys.put("layout/classteacher_fragment1_0", R.layout.classteacher_fragment1);
      sKeys.put("layout/climb_activity_0", R.layout.climb_activity);
      sKeys.put("layout/device_fragment_0", R.layout.device_fragment);
      sKeys.put("layout/device_fragment1_0", R.layout.device_fragment1);
      sKeys.put("layout/device_manage_activity_0", R.layout.device_manage_activity);
      sKeys.put("layout/device_set_activity_0", R.layout.device_set_activity);
      sKeys.put("layout/dragon_boat_activity_0", R.layout.dragon_boat_activity);
      sKeys.put("layout/firmware_activity_0", R.layout.firmware_activity);
      sKeys.put("layout/firmware_activity1_0", R.layout.firmware_activity1);
      sKeys.put("layout/firmware_ready_activity_0", R.layout.firmware_ready_activity);
      sKeys.put("layout/forgetpassword_activity_0", R.layout.forgetpassword_activity);
      sKeys.put("layout/game_fragment_0", R.layout.game_fragment);
      sKeys.put("layout/game_record_activity_0", R.layout.game_record_activity);
      sKeys.put("layout/group_record_fragment_0", R.layout.group_record_fragment);
      sKeys.put("layout/icp_activity_0", R.layout.icp_activity);
      sKeys.put("layout/instructions_activity_0", R.layout.instructions_activity);
      sKeys.put("layout/item_opiniondetail_0", R.layout.item_opiniondetail);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/manage_grade_fragment_0", R.layout.manage_grade_fragment);
      sKeys.put("layout/me_fragment_0", R.layout.me_fragment);
      sKeys.put("layout/mini_cepin_report_webview_activity_0", R.layout.mini_cepin_report_webview_activity);
      sKeys.put("layout/modify_password_activity_0", R.layout.modify_password_activity);
      sKeys.put("layout/multiline_ringlist_activity_0", R.layout.multiline_ringlist_activity);
      sKeys.put("layout/noover_class_fragment_0", R.layout.noover_class_fragment);
      sKeys.put("layout/opinion_activity_0", R.layout.opinion_activity);
      sKeys.put("layout/over_class_fragment_0", R.layout.over_class_fragment);
      sKeys.put("layout/privacy_activity_0", R.layout.privacy_activity);
      sKeys.put("layout/privacy_activity1_0", R.layout.privacy_activity1);
      sKeys.put("layout/record_baby_fragment_0", R.layout.record_baby_fragment);
      sKeys.put("layout/record_fragment_0", R.layout.record_fragment);
      sKeys.put("layout/record_ok_fragment_0", R.layout.record_ok_fragment);
      sKeys.put("layout/record_tiyan_fragment_0", R.layout.record_tiyan_fragment);
      sKeys.put("layout/regis_activity_0", R.layout.regis_activity);
      sKeys.put("layout/report_activity_0", R.layout.report_activity);
      sKeys.put("layout/report_activity1_0", R.layout.report_activity1);
      sKeys.put("layout/report_activity2_0", R.layout.report_activity2);
      sKeys.put("layout/set_activity_0", R.layout.set_activity);
      sKeys.put("layout/singleperson_record_fragment_0", R.layout.singleperson_record_fragment);
      sKeys.put("layout/skating_activity_0", R.layout.skating_activity);
      sKeys.put("layout/space_activity_0", R.layout.space_activity);
      sKeys.put("layout/speed_activity_0", R.layout.speed_activity);
      sKeys.put("layout/student_manage_activity_0", R.layout.student_manage_activity);
      sKeys.put("layout/student_work_detail_activity_0", R.layout.student_work_detail_activity);
      sKeys.put("layout/student_work_manage_activity_0", R.layout.student_work_manage_activity);
      sKeys.put("layout/tab_activity_0", R.layout.tab_activity);
      sKeys.put("layout/toyparam_set_activity_0", R.layout.toyparam_set_activity);
      sKeys.put("layout/tugofwar_activity_0", R.layout.tugofwar_activity);
      // The last of 59 entries, one per LAYOUT_ constant, matching the final put into
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/user_set_activity_0", R.layout.user_set_activity);
    }
  }
}
