/*
 * Runs a class-management screen: a shared header with school details and either a teacher panel
 * or a manager panel, above one RecyclerView whose adapter is swapped between the manager's
 * ongoing list, the manager's finished list and the teacher's class list. initData must run first,
 * because it builds the header, the three adapters and the tabs that every response handler
 * touches. getAllClassByHttp is the central refresh. The dialogs for switching class or school,
 * creating, renaming or ending a class and assigning a teacher each send one request and call it
 * again on success. Each dialog resets its selection fields when it opens and reads them when OK
 * is tapped.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ejlchina.okhttps.HTTP;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.AllStudentActivity;
import com.sellelia.teacherapp.activity.AllTeacherActivity;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.StudentManageActivity;
import com.sellelia.teacherapp.activity.StudentWorkManageActivity;
import com.sellelia.teacherapp.adapter.ClassItemAdapter;
import com.sellelia.teacherapp.adapter.NoOverClassHelperAdapter;
import com.sellelia.teacherapp.adapter.OverClassHelperAdapter;
import com.sellelia.teacherapp.adapter.SchoolItemAdapter;
import com.sellelia.teacherapp.adapter.StudentWorkItemAdapter;
import com.sellelia.teacherapp.adapter.TeacherHelperAdapter;
import com.sellelia.teacherapp.adapter.TeacherItemAdapter;
import com.sellelia.teacherapp.bean.AllGradeBean;
import com.sellelia.teacherapp.bean.AllJumpGradeBean;
import com.sellelia.teacherapp.bean.AllSchoolBean;
import com.sellelia.teacherapp.bean.AllTeacherBean;
import com.sellelia.teacherapp.bean.ChangeClassBean;
import com.sellelia.teacherapp.bean.GradeEndBean;
import com.sellelia.teacherapp.bean.StudentCourseLevel;
import com.sellelia.teacherapp.databinding.ClassManagementFragmentBinding;
import com.sellelia.teacherapp.listener.DeleteStudentListener;
import com.sellelia.teacherapp.listener.JumpSchoolListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GradeNameLengthFilter;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The binding views used below (classmanageRecyclerview, loadView, noRecordRoot, noGradeText) are
 * reached through the inherited dataBindingUtil for the layout that getLayoutId returns. Every
 * other view field lives in the separately inflated header.
 */
public class ClassManagementFragment extends BaseFragment<ClassManagementFragmentBinding> {
    /**
     * These view fields and the ones that follow belong to the header layout, not the fragment
     * layout. findByIdByHeadView assigns them, so they are null until initData has inflated the
     * header, and any response handler that runs earlier would fail on them.
     */
    private LinearLayout manage_look_all_stu;
    private LinearLayout manage_all_teacher;
    private TextView manage_school_code;
    private TextView mange_class_num;
    private TextView manage_student_num;
    private TextView manage_teacher_num;

    /**
     * Assigned from the teacher-type grade response and handed to the class-switch dialog as the
     * current class name to preselect. Being static, it is shared by every instance of this
     * fragment and keeps its last value after an instance is destroyed.
     */
    public static String gradeName = "";
    private static final String TAG = "ClassManagementFragment";
    private LinearLayout teacher_root;
    private LinearLayout manage_root;
    private TextView teacher_jump_text;
    private TextView manage_jump_text;
    private TextView manage_school_text;
    private TextView teacher_school_text;
    private TextView teacher_school_code;
    private TextView teacher_class_num;
    private ImageView copy_school;
    private TextView teacher_student_num;
    /**
     * One header view is shared by the three list adapters. A view can have only one parent, so
     * every place that changes the shown adapter first removes the header from the others and only
     * then adds it to the adapter about to be shown.
     */
    private View headView;

    private TabLayout tabLayout;
    /**
     * The four lists below are replaced, not refilled, on each response: the field is pointed at
     * the list from the new bean. The adapters were built around the original empty lists, so new
     * rows reach them only through setNewData.
     */
    private List<AllGradeBean.DataDTO.GradeListDTO> nooverList = new ArrayList<>();
    private List<AllGradeBean.DataDTO.GradeEndListDTO> overLists = new ArrayList<>();
    private List<AllGradeBean.DataDTO.GradeListDTO> teacherLists = new ArrayList<>();
    private List<StudentCourseLevel.DataDTO> studentCourseLevelLists = new ArrayList<>();
    /**
     * Three adapters share the one RecyclerView: the teacher adapter for teacher accounts, and the
     * ongoing or finished adapter for managers, chosen by tabIndex.
     */
    private TeacherHelperAdapter teacherHelperAdapter;
    private NoOverClassHelperAdapter noOverHelperAdapter;
    private OverClassHelperAdapter overHelperAdapter;
    private RelativeLayout create_grade;
    private RelativeLayout create_grade_hui;
    private TextView teacher_expire_text;
    private TextView manage_expire_text;
    private TextView create_grade_text;
    private ImageView manage_copy_school;
    private LinearLayout look_allstu;
    /**
     * Read after each refresh to decide which manager list to show, and by createGradeHttp to
     * choose between a full reload and a header-only count refresh.
     */
    private int tabIndex = 0;//:0 未结课 1结课
    /**
     * Filled from string resources in initData. getTabView indexes it by tab position, so only
     * positions 0 and 1 are valid.
     */
    private String[] tabText = new String[2];
    /**
     * Re-read from SharedPreferences at the start of almost every request, so a changed login
     * token is picked up. jumpTeacherHttp uses the value left here by the preceding teacher-list
     * request.
     */
    private String token = "";
    /**
     * The school id from the last successful grade response. createGradeDialog sends it with a new
     * class, which differs from schoolId, the choice held by the school-switch dialog.
     */
    private int school_id;
    /**
     * True only when the last switch-class response held at least two classes; the teacher switch
     * link ignores taps otherwise.
     */
    private boolean hasClassJump;
    /**
     * True only when the last school-list response held at least two schools; the manager switch
     * link ignores taps otherwise.
     */
    private boolean hasShoolJump = false;
    /**
     * Classes the teacher may switch to, replaced by each getAllClass response and passed whole to
     * the class-switch dialog.
     */
    private List<AllJumpGradeBean.DataDTO> gradeLists = new ArrayList<>();
    /**
     * Schools the manager may switch to, replaced by each getAllSchoolList response and passed
     * whole to the school-switch dialog.
     */
    private List<AllSchoolBean.DataDTO> schoolList = new ArrayList<>();
    /**
     * The school chosen in the open school dialog; 0 with an empty school_name means nothing is
     * chosen yet.
     */
    private int schoolId;
    /**
     * The class chosen in the open class dialog; the OK button checks class_name, not this id, to
     * tell whether a choice exists.
     */
    private int classID = 0;
    private String school_name;
    private String class_name = "";

    /**
     * Index into the course-level list of the open create dialog; -1 means no level has been
     * picked and blocks OK.
     */
    private int workPosition = -1;
    /**
     * Created in initData, so jumpSchool depends on initData having run before a school switch can
     * succeed.
     */
    private JumpSchoolListener jumpSchoolListener;

    /**
     * Registered in initData and removed in onDestroy, so deletions reported elsewhere reload this
     * list only while the fragment is alive.
     */
    DeleteStudentListener.Listener onDeleteStu = new DeleteStudentListener.Listener() {
        @Override
        public void toSuccess(boolean b) {
            // A false result leaves the list as it is; only a reported success triggers the
            // reload.
            if (b){
                //删除学生成功，更新班级列表数据
                getAllClassByHttp(); //0 获取所有的班级
            }
        }
    };

    /**
     * These hold the teacher choice of the open dialog. Each dialog clears them first and fills
     * them only when a name matches or a row is tapped.
     */
    private int teacherId = 0;
    private String te_name = "";
    /**
     * Fetch requests add their Disposable here in onSubscribe. clear() in onDestroy disposes all
     * of them, so their callbacks stop touching views of a destroyed fragment.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs when a hide/show transaction toggles this fragment. It does not run for the first
     * display, which is covered by getLayoutId and initData.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible matters. The status bar is reapplied and the three lists
        // are reloaded, since any of them may have changed while another screen was shown. The
        // three requests are independent and may complete in any order.
        if (!hidden) {
            Log.i(TAG, "onHiddenChanged: class");
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getAllClassByHttp(); //0 获取所有的班级
            getAllClass();   //获取跳级班级列表
            getAllSchoolList(); //获取跳级学校列表
        }
    }

    /**
     * Syncs header controls with App.isExpire. It is called after every successful grade response,
     * right after the flag is updated from it.
     */
    private void isExpire() {
        // Expired: the copy icon is hidden, the greyed overlay over the create button is shown and
        // three labels turn grey. The create click handler separately returns early on the same
        // flag.
        if (App.isExpire) {
            manage_copy_school.setVisibility(View.GONE);
            create_grade_hui.setVisibility(View.VISIBLE);
            manage_jump_text.setTextColor(Color.parseColor("#999999"));
            teacher_jump_text.setTextColor(Color.parseColor("#999999"));
            create_grade_text.setTextColor(Color.parseColor("#999999"));
            Log.i(TAG, "isExpire: 11");
        } else {
            Log.i(TAG, "isExpire: 22");
            // Not expired: the copy icon, the overlay and the create label are switched back. The
            // two switch-link colours are not touched in this branch.
            manage_copy_school.setVisibility(View.VISIBLE);
            create_grade_hui.setVisibility(View.GONE);
            create_grade_text.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Sets the enabled flag on the given view and then recurses into every child, so a whole
     * subtree is switched depth first. A plain view just gets its own flag.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }


    /**
     * Besides naming the layout, this sets the status bar colour and light-icon flag, so
     * getActivity must already return the host when the base class asks for the layout.
     */
    @Override
    protected int getLayoutId() {
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#E6F5FC"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.class_management_fragment;
    }

    private View getHeaderView() {
        // The RecyclerView's parent is passed only so the inflater can build layout params from
        // the header's XML; attachToRoot is false, so the view stays detached until an adapter
        // adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.fragment_class_head, (ViewGroup) dataBindingUtil.classmanageRecyclerview.getParent(), false);
        // Wraps the generated params in plain MarginLayoutParams, keeping size and margins but
        // dropping the type tied to the parent layout.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(view.getLayoutParams()));
        return view;
    }

    /**
     * Loads the classes a teacher may switch to and shows the switch link only when there is a
     * choice. A status other than 1 shows the server message; a failed request shows a network
     * toast.
     */
    private void getAllClass() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClassByHttp");
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getJumpAllGrade(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllJumpGradeBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i(TAG, "getAllClassByHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AllJumpGradeBean bean) {
                        Log.i(TAG, "getAllClassByHttp onNext: " + bean.toString());
                        // Example: with two entries in data the flag turns true and the link
                        // appears; with zero or one it is hidden and taps on it do nothing.
                        if (bean.getStatus() == 1) {

                            // The old list is emptied before the field moves to the new one, so
                            // any holder of the old list object sees it empty afterwards.
                            if (gradeLists.size() > 0) {
                                gradeLists.clear();
                            }
                            gradeLists = bean.getData();
                            if (gradeLists.size() > 1) {
                                hasClassJump = true;
                                teacher_jump_text.setVisibility(View.VISIBLE);
                                teacher_jump_text.setText("" + getResources().getString(R.string.jump_grade));
                            } else {
                                hasClassJump = false;
                                teacher_jump_text.setVisibility(View.GONE);
                            }

                        } else {
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllClassByHttp onError: " + e.toString());
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassByHttp onComplete: ");

                    }
                });
    }

    /**
     * The class whose name equals the current one is preselected. If no name matches, nothing is
     * preselected and OK asks for a choice.
     */
    private void showAllClassDialog(String name, List<AllJumpGradeBean.DataDTO> gradeLists) {
        // The previous dialog's choice is cleared first, so a stale class from an earlier dialog
        // can never be submitted.
        classID = 0;
        class_name = "";
        for (AllJumpGradeBean.DataDTO bean : gradeLists) {
            Log.i(TAG, "showAllClassDialogd: " + bean.getId() + "__" + bean.getName());
            // The comparison is exact and case-sensitive; the first class whose name equals the
            // shown name wins and the loop stops.
            if (bean.getName().equals(name)) {
                classID = bean.getId();
                class_name = bean.getName();
                Log.i(TAG, "showAllClassDialogd:classID " + bean.getId());
                break;
            }
        }

        // Each call builds a fresh dialog and adapter; nothing is reused between openings.
        Dialog dialog = MyDialog.nonCancelDialogJumpClass(getActivity(), R.layout.jump_class_layout);
        RelativeLayout layout = dialog.findViewById(R.id.to_select);
        TextView c_name = dialog.findViewById(R.id.class_name);
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        TextView okButton = dialog.findViewById(R.id.ok_button);
        // The selector starts with the current class name even when no list entry matched it; the
        // OK check relies on class_name, not on this label.
        c_name.setText("" + name);
        LinearLayout list_root = dialog.findViewById(R.id.list_root);
        CustomLinearManager classLayoutManager = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView classRecyclerView = dialog.findViewById(R.id.class_recyclerview);
        classRecyclerView.setLayoutManager(classLayoutManager);
        ClassItemAdapter classItemAdapter = new ClassItemAdapter(getContext());
        classRecyclerView.setAdapter(classItemAdapter);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty class_name means neither the preselection nor a tap picked a class, so the
                // dialog stays open and asks for one.
                if (TextUtils.isEmpty(class_name)) {
                    MyToast.showModelToast(getActivity(), "请选择班级");
                    return;
                }
                // The dialog closes before the request starts; failures of the switch are only
                // logged, so the user sees no error.
                dialog.dismiss();
                jumpClassHttp(classID, class_name);


            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        classItemAdapter.setOnItemClickListener(new ClassItemAdapter.OnItemClickListener() {
            @Override
            public void selectClassName(int position, int id) {
                // The position indexes the list passed in, the same list handed to the adapter, so
                // the row tapped and the name stored line up. The id comes from the adapter.
                classID = id;
                class_name = gradeLists.get(position).getName();
                Log.i(TAG, "selectClassName: " + position + "_id:_" + id);
                // Tapping a row collapses the dropdown and shows the chosen name in the selector.
                list_root.setVisibility(View.GONE);
                c_name.setText("" + gradeLists.get(position).getName());
            }
        });

        // The data is set after the click listener, so every row the adapter binds already has the
        // listener available.
        classItemAdapter.setData(gradeLists);

        // The dropdown stays hidden until the selector is tapped, and a row tap hides it again.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_root.setVisibility(View.VISIBLE);
            }
        });


        dialog.show();


    }

    /**
     * The school matching the header name is preselected. If none matches, nothing is
     * preselected and OK asks for a choice.
     */
    private void showAllSchoolDialog(String name, List<AllSchoolBean.DataDTO> schoolList) {
        // Same reset as in the class dialog, so only a match or a tap in this opening can fill the
        // school choice.
        schoolId = 0;
        school_name = "";
        // Preselection compares each school name with the header's school text exactly; with no
        // match nothing is chosen.
        for (AllSchoolBean.DataDTO bean : schoolList) {
            if (bean.getName().equals(name)) {
                schoolId = bean.getSchool_id();
                school_name = bean.getName();
                break;
            }
        }

        Dialog dialog = MyDialog.nonCancelDialogJumpSchool(getActivity(), R.layout.jump_school_layout);
        RelativeLayout layout = dialog.findViewById(R.id.to_select);
        TextView c_name = dialog.findViewById(R.id.school_name);
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        TextView okButton = dialog.findViewById(R.id.ok_button);
        c_name.setText("" + name);
        LinearLayout list_root = dialog.findViewById(R.id.list_root);
        CustomLinearManager classLayoutManager = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView classRecyclerView = dialog.findViewById(R.id.class_recyclerview);
        classRecyclerView.setLayoutManager(classLayoutManager);
        SchoolItemAdapter schoolItemAdapter = new SchoolItemAdapter(getContext());
        classRecyclerView.setAdapter(schoolItemAdapter);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation uses school_name; an untouched dialog passes only when the header
                // name matched a school.
                if (TextUtils.isEmpty(school_name)) {
                    MyToast.showModelToast(getActivity(), "请选择学校");
                    return;
                }
                dialog.dismiss();
                // The id is sent as a string; the dialog closes before the response, and only a
                // success reloads the data.
                jumpSchool("" + schoolId);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        schoolItemAdapter.setOnItemClickListener(new SchoolItemAdapter.OnItemClickListener() {
            @Override
            public void selectSchoolName(int position, int id) {
                // The id from the adapter and the name at that position of the passed list become
                // the current choice.
                schoolId = id;
                school_name = schoolList.get(position).getName();

                Log.i(TAG, "selectSchoolName: " + school_name + "_id:_" + schoolId);
                list_root.setVisibility(View.GONE);
                c_name.setText("" + school_name);
            }
        });

        schoolItemAdapter.setData(schoolList);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_root.setVisibility(View.VISIBLE);
            }
        });


        dialog.show();


    }

    /**
     * Moves the teacher to the given class. Only status 1 reloads the grade list; other statuses
     * and network errors are logged without telling the user.
     */
    private void jumpClassHttp(int id, String className) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .changeClass(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(ChangeClassBean bean) {
                        Log.i(TAG, "jumpClassHttp onNext: " + bean.toString());
                        if (bean.getStatus() == 1) {
                            getAllClassByHttp();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "jumpClassHttp onError: " + e.toString());


                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "jumpClassHttp onComplete: ");

                    }
                });

    }

    /**
     * All loading happens in initData and onHiddenChanged, so the base class's lazy-load hook is
     * left empty.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * The fragment's own layout needs no lookups; all views used live in the header or in the
     * binding.
     */
    @Override
    protected void initView(View view) {

    }


    /**
     * Binds every header view and attaches its click handling. ToolUtil.throttleClick wraps the
     * handlers for taps that open screens or dialogs, while the copy icons use plain listeners.
     */
    private void findByIdByHeadView(View view) {
        teacher_jump_text = view.findViewById(R.id.teacher_jump_text);
        manage_jump_text = view.findViewById(R.id.manage_jump_text);
        teacher_expire_text = view.findViewById(R.id.teacher_expire_text);
        manage_expire_text = view.findViewById(R.id.manage_expire_text);
        create_grade_text = view.findViewById(R.id.create_grade_text);
        create_grade_hui = view.findViewById(R.id.create_grade_hui);
        create_grade = view.findViewById(R.id.create_grade);
        tabLayout = view.findViewById(R.id.tab_layout);
        manage_root = view.findViewById(R.id.manage_root);
        teacher_root = view.findViewById(R.id.teacher_root);
        manage_school_text = view.findViewById(R.id.manage_school_text);
        teacher_school_text = view.findViewById(R.id.teacher_school_text);
        look_allstu = view.findViewById(R.id.look_allstu);
        manage_look_all_stu = view.findViewById(R.id.manage_look_all_stu);
        manage_all_teacher = view.findViewById(R.id.manage_all_teacher);
        manage_school_code = view.findViewById(R.id.manage_school_code);
        teacher_school_code = view.findViewById(R.id.teacher_school_code);
        teacher_class_num = view.findViewById(R.id.teacher_class_num);
        mange_class_num = view.findViewById(R.id.mange_class_num);
        manage_student_num = view.findViewById(R.id.manage_student_num);
        teacher_student_num = view.findViewById(R.id.teacher_student_num);
        manage_teacher_num = view.findViewById(R.id.manage_teacher_num);
        manage_copy_school = view.findViewById(R.id.manage_copy_school);
        copy_school = view.findViewById(R.id.copy_school);
        // Teacher "all students" entry: blocked while the account is expired or while the shown
        // student count is "0".
        ToolUtil.throttleClick(look_allstu, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (App.isExpire) {
                    return;
                }
                Log.i(TAG, "cadll: " + teacher_student_num.getText().toString().trim());
                // The check reads the displayed text, not a stored number, so it depends on the
                // last response or on the "0" written by the error path.
                if (teacher_student_num.getText().toString().trim().equals("0")) {
                    return;
                }
                startActivity(new Intent(getActivity(), AllStudentActivity.class));
            }
        });
        // Manager "all students" entry: unlike the teacher entry there is no expiry check, only
        // the shown count.
        ToolUtil.throttleClick(manage_look_all_stu, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i(TAG, "cadll: " + manage_student_num.getText().toString().trim());
                if (manage_student_num.getText().toString().trim().equals("0")) {
                    return;
                }
                startActivity(new Intent(getActivity(), AllStudentActivity.class));
            }
        });
        // Opens the teacher list only when the shown teacher count is not "0".
        ToolUtil.throttleClick(manage_all_teacher, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {


                if (manage_teacher_num.getText().toString().trim().equals("0")) {
                    return;
                }
                startActivity(new Intent(getActivity(), AllTeacherActivity.class));
            }
        });

        // Passes the header's school name so the dialog can preselect the current school.
        ToolUtil.throttleClick(manage_jump_text, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (hasShoolJump) {
                    showAllSchoolDialog(manage_school_text.getText().toString().trim(), schoolList);
                }
            }
        });

        // Uses the static gradeName from the last teacher response as the class to preselect.
        ToolUtil.throttleClick(teacher_jump_text, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (hasClassJump) {
                    showAllClassDialog(gradeName, gradeLists);
                }

            }
        });

        // Creating a class first loads the course levels; the dialog opens only if at least one
        // level comes back.
        ToolUtil.throttleClick(create_grade, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (App.isExpire) {
                    return;
                }
                getAllCourseLevel();
            }
        });
        // The label is always written as "学校编号：" plus the number, using the full-width colon, so
        // index 1 of the split is the bare school number. If the label has not been filled yet,
        // there is no index 1 and nothing is copied.
        manage_copy_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "学校编号：1024" splits into two parts and "1024" is copied.
                String[] codeParts = manage_school_code.getText().toString().trim().split("：");
                if (codeParts.length < 2) {
                    return;
                }
                String copyStr = codeParts[1];
                // Newer API levels use the content clipboard service, older ones the text
                // clipboard service. The two conditions are exact complements, so exactly one
                // branch runs.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(copyStr);
                    MyToast.showModelToast(getActivity(), "成功复制到粘贴板");
                } else if (sdkInt <= Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(copyStr);
                    MyToast.showModelToast(getActivity(), "成功复制到粘贴板");
                }
            }
        });
        // Same copy logic for the teacher panel's school code label.
        copy_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] codeParts = teacher_school_code.getText().toString().trim().split("：");
                if (codeParts.length < 2) {
                    return;
                }
                String copyStr = codeParts[1];
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(copyStr);
                    MyToast.showModelToast(getActivity(), "成功复制到粘贴板");
                } else if (sdkInt <= Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(copyStr);
                    MyToast.showModelToast(getActivity(), "成功复制到粘贴板");
                }
            }
        });

    }


    /**
     * Loads the course levels for a new class. The raw JSON is read through org.json for status
     * and message, and only on status 1 is it parsed again with Gson into StudentCourseLevel.
     */
    private void getAllCourseLevel() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllCourseLevel");
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getAllCourseLevel(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i(TAG, "getAllCourseLevel onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "getAllCourseLevel onNext: " + jsonObject.toString());
                        try {
                            // A response missing status or message throws JSONException, which is
                            // only printed, so no dialog and no toast appear.
                            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                            int status = jsonObjects.getInt("status");
                            String message = jsonObjects.getString("message");
                            Log.i(TAG, "getAllCourseLevel status message: " + status + "__" + message);
                            if (status == 1) {


                                StudentCourseLevel studentCourseLevel = new Gson().fromJson(jsonObject.toString(), StudentCourseLevel.class);
                                // The old level list is emptied before the field is pointed at the
                                // new one.
                                if (studentCourseLevelLists.size() > 0) {
                                    studentCourseLevelLists.clear();
                                }
                                studentCourseLevelLists = studentCourseLevel.getData();
                                // With at least one level the create dialog opens; an empty list
                                // shows a toast instead.
                                if (studentCourseLevelLists.size() > 0) {
                                    createGradeDialog(studentCourseLevelLists);//创建对话框
                                } else {
                                    MyToast.showModelToast(getActivity(), "没有作业");
                                }

                            } else {
                                MyToast.showModelToast(getActivity(), message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllCourseLevel onError: " + e.toString());
                        MyToast.showModelToast(getActivity(), "请检查网络");


                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllCourseLevel onComplete: ");

                    }
                });

    }

    /**
     * Builds the create-class dialog. The class is created only when a name is typed and a level
     * is picked, and the dialog closes only when the server reports success.
     */
    private void createGradeDialog(List<StudentCourseLevel.DataDTO> studentCourseLevelLists) {
        // Reset so a level picked in an earlier dialog is not reused.
        workPosition = -1;
        Dialog dialog = MyDialog.showEditStudent(getActivity(), R.layout.show_create_grade, false);
        EditText editName = dialog.findViewById(R.id.edit_name);
        FrameLayout student_work = dialog.findViewById(R.id.student_work);
        LinearLayout work_list_root = dialog.findViewById(R.id.list_root);
        RecyclerView work_recyclerview = dialog.findViewById(R.id.work_recyclerview);
        TextView work_content = dialog.findViewById(R.id.work_content);
        CustomLinearManager customLinearManager = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        work_recyclerview.setLayoutManager(customLinearManager);
        StudentWorkItemAdapter studentWorkItemAdapter = new StudentWorkItemAdapter(getActivity());
        studentWorkItemAdapter.setData(studentCourseLevelLists);
        studentWorkItemAdapter.setOnItemClickListener(new StudentWorkItemAdapter.OnItemClickListener() {
            @Override
            public void selectWork(int position) {
                work_list_root.setVisibility(View.GONE);
                // Stores the tapped position; OK later reads the level id at this position of the
                // same list given to the adapter.
                workPosition = position;
                work_content.setText("" + studentCourseLevelLists.get(position).getName());
                work_content.setTextColor(Color.parseColor("#555555"));
            }
        });
        work_recyclerview.setAdapter(studentWorkItemAdapter);
        student_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                work_list_root.setVisibility(View.VISIBLE);
            }
        });
        // Typed names pass through GradeNameLengthFilter, which the rename dialog uses as well.
        editName.setFilters(new InputFilter[]{new GradeNameLengthFilter()});
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty trimmed name first, then a missing level.
                String name = editName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MyToast.showModelToast(getActivity(), "创建的班级名称不能为空");
                } else if (workPosition == -1) {
                    MyToast.showModelToast(getActivity(), "请选择对应的班级课程级别");
                } else {//请求接口创建班级
                    Log.i(TAG, "onClickd: " + name);
                    // Sends school_id from the last grade response together with the level id as a
                    // string. The dialog is passed along so only a successful response closes it.
                    createGradeHttp(school_id, name, "" + studentCourseLevelLists.get(workPosition).getId(), dialog);
                }


            }
        });
        dialog.show();


    }

    /**
     * Loads the schools a manager may switch to and shows the switch link only when there are at
     * least two. Unlike getAllClass, a network error here is only logged.
     */
    private void getAllSchoolList() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllSchoolList");
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getAllSchoolRx(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i(TAG, "getAllSchoolList onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "getAllSchoolList onNext: " + jsonObject.toString());
                        try {
                            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                            int status = jsonObjects.getInt("status");
                            String message = jsonObjects.getString("message");
                            Log.i(TAG, "getAllSchoolList status message: " + status + "__" + message);
                            if (status == 1) {


                                // Parsing again with Gson happens only after status 1 was read
                                // from the same JSON.
                                AllSchoolBean allSchoolBean = new Gson().fromJson(jsonObject.toString(), AllSchoolBean.class);
                                if (schoolList.size() > 0) {
                                    schoolList.clear();
                                }
                                schoolList = allSchoolBean.getData();
                                // Example: one school hides the link and clears the flag, so taps
                                // on it do nothing; two or more show it.
                                if (allSchoolBean.getData().size() > 1) {
                                    hasShoolJump = true;
                                    manage_jump_text.setVisibility(View.VISIBLE);
                                    manage_jump_text.setText("" + getResources().getString(R.string.jump_school));
                                } else {
                                    hasShoolJump = false;
                                    manage_jump_text.setVisibility(View.GONE);
                                }

                            } else {
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors leave the previous list and link state untouched.
                        Log.i(TAG, "getAllSchoolList onError: " + e.toString());


                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllSchoolList onComplete: ");

                    }
                });

    }

    /**
     * Switches the account to another school. On status 1 the listener is told about the switch, a
     * stored selection is reset to -1 and the grade data is reloaded; other statuses show the
     * server message.
     */
    private void jumpSchool(String school_id) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .jumpSchoolforPut(token, school_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "jumpSchool: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "jumpSchool Object: " + jsonObject.toString());
                        try {
                            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                            int status = jsonObjects.getInt("status");
                            String message = jsonObjects.getString("message");
                            Log.i(TAG, "jumpSchool status message: " + status + "__" + message);
                            if (status == 1) {

                                // Relies on initData having created jumpSchoolListener.
                                jumpSchoolListener.jumpSuccess(true);
                                SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
                                getAllClassByHttp();//切换学校成功 重新获取班级列表

                            } else {
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "jumpSchool onError: " + e.toString());


                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "jumpSchool onComplete: ");

                    }
                });

    }

    /**
     * Sends the new class. On status 1 the ongoing tab gets a full reload; the finished tab only
     * has its header counts refreshed, leaving the shown finished list as it is.
     */
    private void createGradeHttp(int school_id, String tem, String id, Dialog dialog) {
        String temp = tem;
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "createGradeHttp: " + temp + "__" + id);
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .createGrade(token, school_id, temp, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "createGradeHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                            int status = jsonObjects.getInt("status");
                            String message = jsonObjects.getString("message");
                            Log.i(TAG, "httpAddDevice status message: " + status + "__" + message);
                            if (status == 1) {
                                if (tabIndex == 0) {
                                    getAllClassByHttp();
                                } else refreshGradeCount();
                                // The dialog closes only on success, after the refresh has been
                                // started; on failure it stays open with the typed name for
                                // another try.
                                dialog.dismiss();
                            } else {
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "createGradeHttp onError: " + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "createGradeHttp onComplete: ");


                    }
                });
    }

    /**
     * Inflates a tab's custom view with the label for that position; a null root means the layout
     * params of the XML root are not applied, and TabLayout supplies its own.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item, null);
        TextView tv = view.findViewById(R.id.tab_item_textView);
        tv.setText(tabText[position]);
        return view;
    }

    /**
     * Ends the given class on the server. On success the full reload moves it from the ongoing
     * list to the finished list as the server reports them; otherwise the server message is shown.
     */
    private void gradeEndHttp(AllGradeBean.DataDTO.GradeListDTO item) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "gradeEndHttp: " + item.toString());
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .gradeEnd(token, item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GradeEndBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "gradeEndHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(GradeEndBean bean) {
                        Log.i(TAG, "gradeEndHttp onNext: " + bean.toString());
                        if (bean.getStatus() == 1) {
                            getAllClassByHttp();
                        } else {
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "gradeEndHttp onError: " + e.toString());


                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "gradeEndHttp onComplete: ");

                    }
                });
    }


    /**
     * Setup order matters: the header is inflated and bound first, then the tabs, then the
     * adapters, and only then are the requests started, since every response handler uses the
     * header views and the adapters.
     */
    @Override
    protected void initData() {
        headView = getHeaderView();
        findByIdByHeadView(headView);
        tabText[0] = getResources().getString(R.string.noover_grade_text);
        tabText[1] = getResources().getString(R.string.over_grade_text);
        // Adding a tab to an empty TabLayout selects it. Because the listener is registered only
        // afterwards, that first selection does not reach onTabSelected, whose code would need
        // adapters that do not exist yet.
        tabLayout.addTab(tabLayout.newTab().setText(tabText[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabText[1]));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The first tab was selected before the listener existed, so its selected style is applied
        // here by hand.
        View customView = tabLayout.getTabAt(0).getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(Color.BLACK);
                }
                // Tapping the tab that is already selected reaches the empty onTabReselected and
                // does nothing.
                if (tab.getPosition() == 0) {
                    tabIndex = 0;
                    getAllClassByHttp();

                    // The header is removed from both manager adapters before being added to the
                    // one shown, so the shared view has no parent when added. The current cached
                    // list is shown at once, and the reload started above replaces it when it
                    // returns.
                    overHelperAdapter.removeHeaderView(headView);
                    noOverHelperAdapter.removeHeaderView(headView);
                    noOverHelperAdapter.addHeaderView(headView);
                    noOverHelperAdapter.setNewData(nooverList);
                    dataBindingUtil.classmanageRecyclerview.setAdapter(noOverHelperAdapter);
                } else {
                    // The finished tab starts no request and shows overLists from the last
                    // successful reload. That reload fills it no matter which tab was active then.
                    tabIndex = 1;
                    Log.i(TAG, "onTabSelected: 结课的");

                    // The empty-state panel is shown only when the cached finished list is empty;
                    // its text is the finished-class title either way.
                    if (overLists.size() <= 0) {
                        //空白班级

                        dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.noGradeText.setText(getResources().getString(R.string.over_title));
                    } else {
                        dataBindingUtil.noRecordRoot.setVisibility(View.GONE);

                        dataBindingUtil.noGradeText.setText(getResources().getString(R.string.over_title));
                    }

                    noOverHelperAdapter.removeHeaderView(headView);
                    overHelperAdapter.removeHeaderView(headView);
                    overHelperAdapter.addHeaderView(headView);
                    overHelperAdapter.setNewData(overLists);
                    dataBindingUtil.classmanageRecyclerview.setAdapter(overHelperAdapter);
                }

            }

            // Returns the deselected tab to the smaller, grey, regular style.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A plain vertical manager for the main list; the dialogs use CustomLinearManager instead.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        dataBindingUtil.classmanageRecyclerview.setLayoutManager(layoutManager);
        // Handles actions from the ongoing-class rows. Opening a class and renaming it have no
        // expiry check, while changing teacher, adding a teacher and ending a class are refused
        // while the account is expired.
        noOverHelperAdapter = new NoOverClassHelperAdapter(getContext(), nooverList);
        noOverHelperAdapter.setOnItemAdapterListener(new NoOverClassHelperAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(AllGradeBean.DataDTO.GradeListDTO item) {
                // Type 0 tells the student screen the class comes from the ongoing list.
                jumpStudentActivity(0, item.getId(), item.getName(), item.getCount());

            }

            @Override
            public void changeTeacher(AllGradeBean.DataDTO.GradeListDTO item) {
                if (App.isExpire) {
                    MyToast.showModelToast(getActivity(), "您的合作有效期已过，不能进行此操作");
                    return;
                }

                Log.i(TAG, "showTeacherDialog: changeTeacher: " + item.toString());
                // Change mode passes the class's current teacher name, so the dialog can preselect
                // that teacher.
                changeTeacherDialog(0, item.getId(), item.getTeacherName(), item);

            }

            @Override
            public void addTeacher(AllGradeBean.DataDTO.GradeListDTO item) {
                if (App.isExpire) {
                    MyToast.showModelToast(getActivity(), "您的合作有效期已过，不能进行此操作");
                    return;
                }

                Log.i(TAG, "showTeacherDialog:  addTeacher " + item.toString());
                // Add mode passes an empty name, so the selector starts blank and a teacher must
                // be tapped.
                changeTeacherDialog(1, item.getId(), "", item);

            }

            // Ending a class goes through a confirmation dialog first.
            @Override
            public void overClass(AllGradeBean.DataDTO.GradeListDTO item) {
                Log.i(TAG, "overClass: " + item.toString());
                if (App.isExpire) {
                    MyToast.showModelToast(getActivity(), "您的合作有效期已过，不能进行此操作");
                    return;
                }
                overClassDialog(item);

            }

            @Override
            public void editGrade(AllGradeBean.DataDTO.GradeListDTO item) {
                Log.i(TAG, "editGrade: " + item.toString());
                editGradeDialog(item);
            }
        });
        // Finished-class rows only open the student screen, with type 1.
        overHelperAdapter = new OverClassHelperAdapter(getContext(), overLists);
        overHelperAdapter.setOnItemAdapterListener(new OverClassHelperAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(AllGradeBean.DataDTO.GradeEndListDTO item) {
                jumpStudentActivity(1, item.getId(), item.getName(), item.getCount());

            }
        });
        // Teacher rows open the student screen with type 2, or the homework screen for that class.
        teacherHelperAdapter = new TeacherHelperAdapter(getContext(), teacherLists);
        teacherHelperAdapter.setOnItemAdapterListener(new TeacherHelperAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(AllGradeBean.DataDTO.GradeListDTO item) {
                Log.i(TAG, "onClickd: " + item.toString());
                jumpStudentActivity(2, item.getId(), item.getName(), item.getCount());
            }

            @Override
            public void onWorkManageClick(AllGradeBean.DataDTO.GradeListDTO item) {
                Log.i(TAG, "onWorkManageClick: " + item);
                Intent intent = new Intent(getActivity(), StudentWorkManageActivity.class);
                // The homework screen receives the class id and its course level under these keys.
                intent.putExtra("grade_id", item.getId());
                intent.putExtra("level_id", item.getCourseLevel());
                startActivity(intent);
            }
        });

        // Initial loads: the grade data, the switch-class list and the switch-school list, which
        // are independent and may complete in any order.
        getAllClassByHttp();
        // The receiver registered here is unregistered in onDestroy.
        registNetReceiver();
        getAllClass();
        getAllSchoolList();

        jumpSchoolListener = new JumpSchoolListener(App.getInstance());

        // Registered last; removed in onDestroy.
        DeleteStudentListener.addOnDeleteStuListener(onDeleteStu);
    }

    /**
     * A confirm dialog for ending a class. Showing it before attaching listeners is fine, since
     * taps can only arrive after this method returns on the main thread.
     */
    private void overClassDialog(AllGradeBean.DataDTO.GradeListDTO item) {
        Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_over_class);
        dialog.show();
        dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request, so an ending that the server rejects is
                // reported only through the toast in gradeEndHttp.
                dialog.dismiss();//结课
                gradeEndHttp(item);
            }
        });
    }


    /*
     * type:0 变更老师，1 添加老师
     * **/
    private void changeTeacherDialog(int type, int gradeid, String teacherName, AllGradeBean.DataDTO.GradeListDTO item) {
        // Fetches the full teacher list every time and opens the selection dialog only if it is
        // not empty. type, gradeid and teacherName are handed on unchanged.
        Log.i(TAG, "changeTeacherDialog: " + item.toString());
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "changeTeacherDialog");
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getAllTeacher(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i(TAG, "changeTeacherDialog onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "changeTeacherDialog onNext: " + jsonObject.toString());
                        try {
                            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                            int status = jsonObjects.getInt("status");
                            String message = jsonObjects.getString("message");
                            Log.i(TAG, "httpAddDevice status message: " + status + "__" + message);
                            // A status other than 1 shows the server message; a missing key throws
                            // JSONException, which is only printed.
                            if (status == 1) {

                                AllTeacherBean bean = new Gson().fromJson(jsonObject.toString(), AllTeacherBean.class);
                                //查询全部老师列表
                                if (bean.getData().size() > 0) {
                                    // showTeacherDialog receives the freshly parsed list, so its
                                    // positions match the rows it shows.
                                    showTeacherDialog(type, gradeid, teacherName, bean.getData());
                                } else {
                                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_teacher));
                                }
                            } else {
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged and no dialog opens.
                        Log.i(TAG, "changeTeacherDialog onError: " + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "changeTeacherDialog onComplete: ");


                    }
                });


    }

    /*
     * type:0 变更老师，1 添加老师
     * **/
    private void showTeacherDialog(int type, int gradeId, String teacherName, List<AllTeacherBean.DataDTO> teacherList) {
        //选择对应的老师的ID
        teacherId = 0;
        te_name = "";
        // With a null or empty list the loop is skipped and nothing is preselected.
        if (teacherList != null && teacherList.size() > 0) {
            // The teacher whose name matches is preselected. With no match, teacherId and te_name
            // stay empty until a row is tapped.
            for (AllTeacherBean.DataDTO bean : teacherList) {
                // The first teacher whose name equals teacherName exactly is preselected; in add
                // mode the name is empty, so normally nothing matches.
                Log.i(TAG, "showTeacherDialog: " + bean.getId() + "__" + bean.getName());
                if (bean.getName().equals(teacherName)) {
                    teacherId = bean.getId();
                    te_name = bean.getName();
                    Log.i(TAG, "showTeacherDialog:classID " + teacherId + "__" + te_name);
                    break;
                }
            }
        }

        // Reuses the class-switch dialog builder with the teacher layout; the view ids match those
        // of the class dialog.
        Dialog dialog = MyDialog.nonCancelDialogJumpClass(getActivity(), R.layout.jump_teacher_layout);
        RelativeLayout layout = dialog.findViewById(R.id.to_select);//点击选择老师
        TextView c_name = dialog.findViewById(R.id.class_name);
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        TextView okButton = dialog.findViewById(R.id.ok_button);
        TextView text_title = dialog.findViewById(R.id.text_title);
        CustomLinearManager classLayoutManager = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView classRecyclerView = dialog.findViewById(R.id.class_recyclerview);
        LinearLayout list_root = dialog.findViewById(R.id.list_root);
        classRecyclerView.setLayoutManager(classLayoutManager);
        Log.i(TAG, "showTeacherDialog:teacherName: " + teacherName);
        TeacherItemAdapter teacherItemAdapter = new TeacherItemAdapter(getContext());
        classRecyclerView.setAdapter(teacherItemAdapter);
        teacherItemAdapter.setOnItemClickListener(new TeacherItemAdapter.OnItemClickListener() {
            @Override
            public void selectTeacherName(int position, int id) {
                // A tap replaces any preselection with the id from the adapter and the name at
                // that position of the list passed in.
                teacherId = id;
                te_name = teacherList.get(position).getName();
                Log.i(TAG, "showTeacherDialog: gradeid:" + gradeId + "__teacherId:_" + teacherId + "_te_name_" + te_name);
                list_root.setVisibility(View.GONE);
                c_name.setText("" + teacherList.get(position).getName());
            }
        });
        // The list is given to the adapter after the click listener is set.
        teacherItemAdapter.setData(teacherList);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_root.setVisibility(View.VISIBLE);
            }
        });

        // Change mode shows the current teacher's name even when no list entry matched; the OK
        // check still needs te_name.
        if (type == 0) {
            text_title.setText("变更老师");
            c_name.setText("" + teacherName);
        } else {//添加老师
            text_title.setText("添加老师");
            if (teacherList.size() >= 0) {
                // In add mode an empty teacherName leaves the field blank; a non-empty one shows
                // and preselects the first teacher in the list.
                if (teacherName.equals("")) {
                    c_name.setText("");
                } else {
                    c_name.setText("" + teacherList.get(0).getName());
                    teacherId = teacherList.get(0).getId();
                    te_name = teacherList.get(0).getName();
                }
            } else {//没有老师,请选择老师
                c_name.setText("请选择老师");

            }


        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation uses the displayed name and the chosen name, so in change mode an
                // untouched dialog submits the preselected id only when one matched.
                if (c_name.getText().toString().trim().equals("") || TextUtils.isEmpty(te_name)) {
                    MyToast.showModelToast(getActivity(), "请选择老师");
                } else {
                    dialog.dismiss();

                    // Sends the chosen teacher for this class; the dialog is already closed, so
                    // errors appear only as the server's toast.
                    jumpTeacherHttp(gradeId, teacherId);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Assigns a teacher with a PUT through the okhttps client rather than Retrofit. The request
     * carries teacher_id as a body parameter and the token in the access-token header, using the
     * token left by the preceding teacher-list request.
     */
    private void jumpTeacherHttp(int gradeId, int teacherId) {
        Log.i(TAG, "showTeacherDialog: xuanzhe " + gradeId + "__" + teacherId);
        //网络请求
        HTTP.builder()
                .baseUrl("https://app.teacher-platform.example/teacher/")
                .build()
                .async("v1/grade/" + gradeId)
                .addHeader("access-token", token)
                .addBodyPara("teacher_id", teacherId)
                .setOnResponse(result -> {
                    // The callback is not assumed to run on the main thread; every UI step below
                    // is posted through runOnUiThread.
                    String res = result.getBody().toString();
                    Log.i(TAG, "showTeacherDialog jumpTeacherHttp: " + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Once the fragment is detached there is no activity, so the response is
                        // dropped without touching views.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Only status 0 counts as failure and shows the server message; any other
                        // value reloads the grade list.
                        if (status == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    MyToast.showModelToast(activity, message);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    //刷新列表
                                    getAllClassByHttp();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(Throwable::printStackTrace)
                .put();

    }


    /**
     * A rename dialog prefilled with the class's current name and limited by the same length
     * filter as the create dialog. It closes only after the server accepts the new name.
     */
    private void editGradeDialog(AllGradeBean.DataDTO.GradeListDTO item) {
        Log.i(TAG, "editGradeHttp: " + item.toString());
        Dialog dialog = MyDialog.showEditStudent(getActivity(), R.layout.edit_grade, false);
        EditText editName = dialog.findViewById(R.id.edit_name);
        editName.setFilters(new InputFilter[]{new GradeNameLengthFilter()});
        TextView textinfo = dialog.findViewById(R.id.text_name);
        textinfo.setText("班级名称");
        editName.setText("" + item.getName());
        TextView ok_button = dialog.findViewById(R.id.ok_button);
        ok_button.setText(getResources().getString(R.string.text_sure));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editName.getText().toString().trim();
                // Only an empty trimmed name is rejected locally; an unchanged name is still sent.
                if (TextUtils.isEmpty(name)) {
                    MyToast.showModelToast(getActivity(), "请输入班级名称");
                } else {
                    Log.i(TAG, "onClickd: " + name);
                    editGradeHttp(item.getId(), name, dialog);
                }


            }
        });
        dialog.show();

    }

    /**
     * On status 1 the grade list is reloaded and the dialog closed; otherwise the server message
     * is shown and the dialog stays open.
     */
    private void editGradeHttp(int id, String name, Dialog dialog) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "editGradeHttp: " + id + "__" + name);
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .editGrade(token, id, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "editGradeHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                            int status = jsonObjects.getInt("status");
                            String message = jsonObjects.getString("message");
                            Log.i(TAG, "httpAddDevice status message: " + status + "__" + message);
                            if (status == 1) {
                                getAllClassByHttp();
                                dialog.dismiss();
                            } else {
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "editGradeHttp onError: " + e.toString());


                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "editGradeHttp onComplete: ");
                    }
                });

    }

    /**
     * Opens the student screen for one class. The callers pass type 0 for ongoing, 1 for finished
     * and 2 for teacher rows, along with the class id, name and student count.
     */
    private void jumpStudentActivity(int type, int id, String name, int count) {
        Intent intent = new Intent(getActivity(), StudentManageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("class_name", name);
        intent.putExtra("class_count", count);
        startActivity(intent);

    }

    /**
     * The central refresh. It reads school id and expiry, then fills either the teacher panel
     * (type 2) or the manager panel and the list for the current tab. It is called after every
     * successful change made from this screen.
     */
    final void getAllClassByHttp() {
        // The loading view is hidden again in onNext, onError and onComplete, so it clears on
        // success and on failure.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClass");
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getAllGrade(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllGradeBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i(TAG, "getAllClassByHttp onSubscribe: " + d.toString());
                    }


                    @Override
                    public void onNext(AllGradeBean bean) {
                        Log.i(TAG, "getAllClassByHttp onNext: " + bean.toString());
                        // A status other than 1 shows the server message and leaves the header and
                        // lists as they were.
                        if (bean.getStatus() == 1) {
                            school_id = bean.getData().getSchoolId();
                            // Example: expire status 1 sets App.isExpire to true; 0 or any other
                            // value sets it to false. The header controls are then updated to
                            // match.
                            App.isExpire = bean.getData().getExpireStatus() == 1 ? true : false;
                            isExpire();

                            // Type 2 selects the teacher panel; every other type is treated as a
                            // manager.
                            if (bean.getData().getType() == 2) {
                                //老师

                                teacher_school_text.setText("" + bean.getData().getSchoolName());
                                // The copy handlers split this label on the full-width colon, so
                                // the prefix must keep that character.
                                teacher_school_code.setText("学校编号：" + bean.getData().getSchoolNum());
                                teacher_class_num.setText("" + bean.getData().getGradeCount());
                                teacher_student_num.setText("" + bean.getData().getStudentCount());
                                teacher_expire_text.setText("过期时间：" + bean.getData().getServiceTime());
                                // Stored for the class-switch dialog, which preselects the class
                                // with this name.
                                gradeName = bean.getData().getGradeName();
                                Log.i(TAG, "onNextd: " + gradeName);
                                manage_root.setVisibility(View.GONE);
                                teacher_root.setVisibility(View.VISIBLE);
                                if (teacherLists.size() > 0) {
                                    teacherLists.clear();
                                }

                                // The field now holds the response's list; the old list object was
                                // emptied first.
                                teacherLists = bean.getData().getGradeList();
                                Log.i(TAG, "onNdt: " + teacherLists.toString());
                                // An empty list shows the empty panel with the teacher title; the
                                // title text is set either way.
                                if (teacherLists.size() <= 0) {
                                    //空白班级

                                    dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noGradeText.setText(getResources().getString(R.string.teacher_title));
                                } else {
                                    dataBindingUtil.noRecordRoot.setVisibility(View.GONE);

                                    dataBindingUtil.noGradeText.setText(getResources().getString(R.string.teacher_title));
                                }
                                // The header is removed and added again so it sits at the top of
                                // the teacher adapter exactly once.
                                teacherHelperAdapter.removeHeaderView(headView);
                                teacherHelperAdapter.addHeaderView(headView);
                                dataBindingUtil.classmanageRecyclerview.setAdapter(teacherHelperAdapter);
                                teacherHelperAdapter.setNewData(teacherLists);
                            } else {
                                manage_school_text.setText("" + bean.getData().getSchoolName());
                                manage_school_code.setText("学校编号：" + bean.getData().getSchoolNum());
                                mange_class_num.setText("" + bean.getData().getGradeCount());
                                manage_student_num.setText("" + bean.getData().getStudentCount());
                                manage_teacher_num.setText("" + bean.getData().getTeacherCount());
                                manage_expire_text.setText("过期时间：" + bean.getData().getServiceTime());
                                manage_root.setVisibility(View.VISIBLE);
                                teacher_root.setVisibility(View.GONE);
                                // Both manager lists are replaced on every reload, whichever tab
                                // is shown, so switching tabs afterwards shows current data.
                                if (tabIndex == 0) {
                                    //未结课
                                    if (nooverList.size() > 0) {
                                        nooverList.clear();
                                    }
                                    if (overLists.size() > 0) {
                                        overLists.clear();
                                    }
                                    nooverList = bean.getData().getGradeList();
                                    overLists = bean.getData().getGradeEndList();
                                    Log.i(TAG, "onNddext: 未结课" + nooverList.size() + "__" + nooverList.toString());
                                    Log.i(TAG, "onNddext: 结课" + overLists.size() + "__" + overLists.toString());
                                    // The empty panel follows only the list being shown, here the
                                    // ongoing one.
                                    if (nooverList.size() <= 0) {
                                        //空白班级
                                        dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                                        dataBindingUtil.noGradeText.setText(getResources().getString(R.string.noover_title));
                                    } else {
                                        dataBindingUtil.noRecordRoot.setVisibility(View.GONE);

                                        dataBindingUtil.noGradeText.setText(getResources().getString(R.string.noover_title));
                                    }

                                    // The header is detached from both manager adapters before
                                    // being added to the shown one.
                                    overHelperAdapter.removeHeaderView(headView);
                                    noOverHelperAdapter.removeHeaderView(headView);
                                    noOverHelperAdapter.addHeaderView(headView);
                                    dataBindingUtil.classmanageRecyclerview.setAdapter(noOverHelperAdapter);
                                    noOverHelperAdapter.setNewData(nooverList);

                                } else {
                                    //结课
                                    Log.i(TAG, "onNddext: 结课" + bean.getData().getGradeList() + "___" + bean.getData().getGradeEndList());
                                    // Finished tab: same replacement of both lists, but the empty
                                    // check and the adapter shown are for the finished list.
                                    if (nooverList.size() > 0) {
                                        nooverList.clear();
                                    }
                                    if (overLists.size() > 0) {
                                        overLists.clear();
                                    }
                                    nooverList = bean.getData().getGradeList();
                                    overLists = bean.getData().getGradeEndList();

                                    if (overLists.size() <= 0) {
                                        //空白班级
                                        dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                                        dataBindingUtil.noGradeText.setText(getResources().getString(R.string.over_title));
                                    } else {
                                        dataBindingUtil.noRecordRoot.setVisibility(View.GONE);

                                        dataBindingUtil.noGradeText.setText(getResources().getString(R.string.over_title));
                                    }
                                    noOverHelperAdapter.removeHeaderView(headView);
                                    overHelperAdapter.removeHeaderView(headView);
                                    overHelperAdapter.addHeaderView(headView);
                                    overHelperAdapter.setNewData(overLists);
                                    dataBindingUtil.classmanageRecyclerview.setAdapter(overHelperAdapter);

                                }
                            }


                        } else {
                            // The server message is shown, and the loading view is still hidden
                            // below.
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //判断当前用户的角色
                        if (SharedPreferencesUtil.getIsTeacher(App.getInstance())) {//老师
                            // With no response, the stored teacher flag decides which panel to
                            // rebuild; the last lists stay in the adapters and the header shows
                            // placeholder name and zero counts.
                            noOverHelperAdapter.removeHeaderView(headView);
                            overHelperAdapter.removeHeaderView(headView);
                            teacherHelperAdapter.removeHeaderView(headView);
                            teacherHelperAdapter.addHeaderView(headView);
                            dataBindingUtil.classmanageRecyclerview.setAdapter(teacherHelperAdapter);
                            teacherHelperAdapter.setNewData(teacherLists);
                            teacher_school_text.setText("学校名称");
                            teacher_class_num.setText("0");
                            teacher_student_num.setText("0");
                            manage_root.setVisibility(View.GONE);
                            teacher_root.setVisibility(View.VISIBLE);

                        } else {
                            // Manager error path: the header goes back to the adapter for the
                            // current tab, the counts read "0" and the empty panel is hidden.
                            teacherHelperAdapter.removeHeaderView(headView);
                            overHelperAdapter.removeHeaderView(headView);
                            noOverHelperAdapter.removeHeaderView(headView);
                            if (tabIndex == 0) {
                                noOverHelperAdapter.addHeaderView(headView);
                                dataBindingUtil.classmanageRecyclerview.setAdapter(noOverHelperAdapter);
                                noOverHelperAdapter.setNewData(nooverList);
                            } else {
                                overHelperAdapter.addHeaderView(headView);
                                dataBindingUtil.classmanageRecyclerview.setAdapter(overHelperAdapter);
                                overHelperAdapter.setNewData(overLists);
                            }
                            // Setting the counts to "0" also blocks the list-opening taps in the
                            // header, since they check for that text.
                            manage_school_text.setText("学校名称");
                            mange_class_num.setText("0");
                            manage_teacher_num.setText("0");
                            manage_student_num.setText("0");
                            manage_root.setVisibility(View.VISIBLE);
                            teacher_root.setVisibility(View.GONE);
                            dataBindingUtil.noRecordRoot.setVisibility(View.GONE);

                        }

                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        Log.i(TAG, "getAllClassByHttp onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassByHttp onComplete: ");
                        dataBindingUtil.loadView.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Repeats the grade request but updates only the manager header, the stored school id and
     * expiry state. Lists, adapters and the expiry date label are left alone, and teacher accounts
     * change nothing.
     */
    private void refreshGradeCount() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClass");
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getAllGrade(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllGradeBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i(TAG, "getAllClassByHttp onSubscribe: " + d.toString());
                    }


                    @Override
                    public void onNext(AllGradeBean bean) {
                        Log.i(TAG, "getAllClassByHttp onNext: " + bean.toString());
                        // A status other than 1 shows the server message; the header stays as it
                        // was.
                        if (bean.getStatus() == 1) {
                            school_id = bean.getData().getSchoolId();
                            App.isExpire = bean.getData().getExpireStatus() == 1 ? true : false;
                            isExpire();
                            Log.i(TAG, "getAllClassByHttp: size:" + bean.getData().getGradeList().size() + "__" + bean.getData().getGradeEndList().size());
                            if (bean.getData().getType() != 2) {
                                manage_school_text.setText("" + bean.getData().getSchoolName());
                                manage_school_code.setText("学校编号：" + bean.getData().getSchoolNum());
                                mange_class_num.setText("" + bean.getData().getGradeCount());
                                manage_student_num.setText("" + bean.getData().getStudentCount());
                                manage_teacher_num.setText("" + bean.getData().getTeacherCount());
                                manage_root.setVisibility(View.VISIBLE);
                                teacher_root.setVisibility(View.GONE);

                            }


                        } else {
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        Log.i(TAG, "getAllClassByHttp onError: " + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassByHttp onComplete: ");
                        dataBindingUtil.loadView.setVisibility(View.GONE);


                    }
                });
    }

    /**
     * The filter uses the connectivity change action, the same string as
     * ConnectivityManager.CONNECTIVITY_ACTION, which onReceive checks again.
     */
    private void registNetReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, filter);
    }

    /**
     * Only logs whether a network is connected; it starts no reload and changes no view.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取当前的网络连接信息
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null active network and a network that is not connected are both logged as
                // disconnected.
                if (info != null) {
                    //如果当前已经连接，就返回true，否则返回false
                    if (info.isConnected()) {
                        Log.i(TAG, "networkReceiver: socket 连接");
                    } else {
                        Log.i(TAG, "networkReceiver: socket 断开");
                    }
                } else {
                    Log.i(TAG, "networkReceiver: socket 断开断开");
                }
            }
        }

    };

    /**
     * Releases what initData set up: pending fetches, the network receiver and the delete
     * listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes the tracked subscriptions, so their late responses no longer touch the
        // destroyed views.
        disposables.clear();
        // The receiver field is initialised where it is declared, so this test passes and the
        // receiver is always unregistered here.
        if (networkReceiver != null) {
            // 解除注册网络监听广播
            getActivity().unregisterReceiver(networkReceiver);

        }

        // Removing the listener stops deletions made elsewhere from reloading a destroyed
        // fragment.
        DeleteStudentListener.removeOnDeleteStuListener(onDeleteStu);
    }
}
