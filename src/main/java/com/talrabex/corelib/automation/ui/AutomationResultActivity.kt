/*
 * Shows a list of automation test results and a title, both read from the launching intent, in a
 * divided vertical list. onCreate must read the extras before initView and initRecycleView,
 * because those steps read title and testResults. The share button serializes the whole list to
 * JSON with Gson. The restart button calls an empty hook that subclasses override. Pressing back
 * resets the state machines before the screen closes.
 */
package com.talrabex.corelib.automation.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrabex.commons.managers.GsonManager
import com.talrabex.commons.utils.IntentUtils
import com.talrabex.corelib.R
import com.talrabex.corelib.automation.entities.TestResult
import com.talrabex.corelib.statemachine.StateMachinesManager
import com.talrabex.corelib.ui.activities.BaseActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

abstract class AutomationResultActivity : BaseActivity() {

    private var rvResult: RecyclerView? = null
    private var title : String? = null
    /**
     * Starts as an empty list so the adapter gets a non-null list even if it is built before the
     * extras are read.
     */
    private var testResults: List<TestResult> = ArrayList()

    var authorityString = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_automation_result)
        // The launching intent must put the list under this key; the cast expects a List of
        // TestResult.
        testResults = intent.getSerializableExtra(IntentUtils.INTENT_PARAM_AUTOMATION_RESULT_LIST) as List<TestResult>
        title = intent.getStringExtra(IntentUtils.INTENT_PARAM_AUTOMATION_RESULT_TITLE)
        initView()
        initRecycleView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_restart).setOnClickListener { onRestartClick() }
        findViewById<ImageView>(R.id.iv_share_file).setOnClickListener { onShareClick() }

        findViewById<TextView>(R.id.tv_main_title).text = title
        rvResult = findViewById(R.id.rv_result)
    }

    open fun onShareClick() {
        // Current local time as day.month.year-hour.minute with a trailing dash, passed to
        // shareJsonFile beside the JSON.
        val timeLine = SimpleDateFormat("dd.MM.yyyy-HH.mm-").format(Date())

        IntentUtils.shareJsonFile(
            this,
            GsonManager.getInstance().gson.toJson(testResults),
            timeLine
        )
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(applicationContext)

        rvResult?.layoutManager = manager
        // Uses the layout manager's orientation, which is vertical by default, so dividers fall
        // between rows.
        val divider = DividerItemDecoration(rvResult?.context, manager.orientation)

        rvResult?.addItemDecoration(divider)
        // The adapter gets the same list that onShareClick serializes, so the shared file matches
        // the rows shown.
        val adapter = AutomationResultAdapter(testResults, applicationContext)
        rvResult?.adapter = adapter
    }

    /**
     * Does nothing by default, so the restart icon has no effect unless a subclass overrides this.
     */
    open fun onRestartClick() {}

    override fun onBackPressed() {
        // Resets the state machines before finishing, instead of the default back behaviour.
        StateMachinesManager.get().reset()
        finish()
    }
}
