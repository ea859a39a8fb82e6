/*
 * Shows automation test results in a RecyclerView, one row per result. Each row has a status icon,
 * a title that expands or collapses a details block, the session ID with a copy button, the
 * station-to-station time and a bulleted error list. The expanded state is stored on the
 * TestResult itself. A tap flips that flag and asks the adapter to rebind just that row, and bind
 * then reads the flag to choose visibility. Status is derived from the failures list and the
 * timeout flag rather than stored.
 */
package com.talrabex.corelib.automation.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrabex.commons.utils.ViewUtils;
import com.talrabex.corelib.R;
import com.talrabex.corelib.automation.entities.TestResult;
import com.talrabex.corelib.automation.enums.TestStatus;

import java.util.List;

public class AutomationResultAdapter extends RecyclerView.Adapter<AutomationResultAdapter.ViewHolder> {

  private Context mContext;
  /**
   * The list is read directly by position and is not copied, so changes made to it elsewhere show
   * only after the adapter is notified.
   */
  private List<TestResult> mTestResults;

  public AutomationResultAdapter(List<TestResult> testResults, Context context) {
    this.mTestResults = testResults;
    this.mContext = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_automation, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull AutomationResultAdapter.ViewHolder holder, int position) {
    holder.bind(mTestResults.get(position));
  }

  @Override
  public int getItemCount() {
    return mTestResults.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private final ImageView ivStatus;
    private final TextView tvTitle;
    private final ImageView ivImgCopySession;
    private final ConstraintLayout clResultContent;
    private final TextView tvSessionId;
    private final TextView tvStationTStationSpent;
    private final TextView tvErrors;

    public ViewHolder(View itemView) {
      super(itemView);

      ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
      tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
      ivImgCopySession = (ImageView) itemView.findViewById(R.id.iv_copy_session);
      clResultContent = (ConstraintLayout) itemView.findViewById(R.id.cl_result_content);
      tvSessionId = (TextView) itemView.findViewById(R.id.tv_session_id);
      tvStationTStationSpent = (TextView) itemView.findViewById(R.id.tv_station_to_station_spent);
      tvErrors = (TextView) itemView.findViewById(R.id.tv_errors);
    }

    public void bind(TestResult testResult) {
      TestStatus testStatus = getTestStatus(testResult);
      switch (testStatus) {
        case SUCCESS:
          ivStatus.setImageResource(R.drawable.ic_check_circle);
          break;
        case FAIL:
          ivStatus.setImageResource(R.drawable.ic_error);
          break;
        case TIMEOUT:
          ivStatus.setImageResource(R.drawable.ic_timeout);
          break;
      }

      tvTitle.setText(String.format("Test %s: %s", testResult.getTestId(), testResult.getSummary()));
      tvTitle.setOnClickListener(view -> {
        testResult.setClickOnTitle(!testResult.isClickOnTitle());
        // getAdapterPosition gives the row's position at tap time rather than at bind time, so the
        // tapped row is the one redrawn.
        notifyItemChanged(getAdapterPosition());
      });
      // Rows are recycled, so visibility is set on every bind from the stored flag.
      clResultContent.setVisibility(testResult.isClickOnTitle() ? View.VISIBLE : View.GONE);
      tvSessionId.setText(Html.fromHtml(String.format("<b>Session ID:\n</b> %s", testResult.getSessionId()), Html.FROM_HTML_MODE_LEGACY));
      tvStationTStationSpent.setText(Html.fromHtml(String.format("<b>Station to station spent:\n</b> %s", testResult.getStationToStationSpent()), Html.FROM_HTML_MODE_LEGACY));
      if (testResult.getFailures().size() > 0) {
        //append errors
        SpannableStringBuilder errors = new SpannableStringBuilder();
        // The label keeps its line break so the bold span can stop one character before it.
        String labelError = "Errors:\n";
        errors.append(labelError);
        // With failures [a, b] the text becomes "Errors:\n - a\n - b\n" before the last newline is
        // removed.
        for (String error : testResult.getFailures()) {
          String errorText = " - " + error + "\n";
          errors.append(errorText);
        }
        // drop the trailing line break
        errors.replace(errors.length() - 1, errors.length(), "");
        // bold the label without its line break
        errors.setSpan(new StyleSpan(Typeface.BOLD), 0, labelError.length() - 1, 0);
        tvErrors.setText(errors);
        tvErrors.setVisibility(View.VISIBLE);
      } else {
        // Hidden when there are no failures, so a recycled row doesn't keep another result's
        // errors.
        tvErrors.setVisibility(View.GONE);
      }

      ivImgCopySession.setOnClickListener(view -> {
        ViewUtils.Companion.copyToClipboard(mContext, "Copied Session id", testResult.getSessionId());
      });
    }

    private TestStatus getTestStatus(TestResult testResult) {
      // Any failure rules out success, and the timeout flag only chooses between TIMEOUT and FAIL,
      // so a timed-out result with no failures still shows SUCCESS.
      if (testResult.getFailures().isEmpty()) {
        return TestStatus.SUCCESS;
      } else {
        return testResult.isTimeout() ? TestStatus.TIMEOUT : TestStatus.FAIL;
      }
    }


  }
}
