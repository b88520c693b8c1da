/*
 * Edits the free-text comment of one history record, whose id arrives as an intent extra.
 * onCreateContent loads the record, shows its expression and result in the toolbar, and places a
 * text field in a scroll view below. Any edit sets a changed flag. The Done key, a back press
 * handled by the field, and the navigation button all call finish. That flag drives both the save
 * in onPause and the result code set in finish.
 */
package melvadex.calculator_free.view.history;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.util.textwatcher.TextWatcherAdapter;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ScrollView;
import melvadex.calculator_free.common.view.TextField;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.list.TextFieldListItem;
import melvadex.calculator_free.common.view.toolbar.Toolbar;
import melvadex.calculator_free.common.view.toolbar.ToolbarTextsView;
import melvadex.calculator_free.resource.Metrics;
import melvadex.calculator_free.util.History;
import melvadex.calculator_free.util.HistoryRecord;
import melvadex.calculator_free.view.ActivityBase;

public final class HistoryRecordCommentActivity extends ActivityBase {
    public static final String EXTRA_RECORD_ID = "record_id";


    private HistoryRecord mData;
    private TextFieldListItem mCommentTextField;
    private boolean mCommentChanged = false;


    @Override
    protected void onCreateContent(RootLayout content) {
        super.onCreateContent(content);

        // A missing extra gives id -1. If no record comes back, the screen closes before any view
        // is built, which leaves mCommentTextField null.
        mData = History.getInstance().get(getIntent().getLongExtra(EXTRA_RECORD_ID, -1));
        if (mData == null) {
            finish();
            return;
        }

        ToolbarTextsView toolbarTextsView = new ToolbarTextsView(this);
        toolbarTextsView.setTitle(R.string.history_record_comment_activity_title);
        // Middle ellipsis keeps both the start of a long expression and its result visible in the
        // subtitle.
        toolbarTextsView.getSubtitleLabel().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        toolbarTextsView.setSubtitle(mData.getExpressionAndResult());

        Toolbar toolbar = new Toolbar(this);
        toolbar.setPrimaryView(toolbarTextsView);
        toolbar.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                               ViewGroup.LayoutParams.WRAP_CONTENT,
                                                               HorizontalGravity.LEFT,
                                                               VerticalGravity.TOP));
        toolbar.setNavigationButton(R.raw.icon_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCommentTextField = new TextFieldListItem(this, true);
        // The view's input type includes the multi-line flag so the text wraps.
        mCommentTextField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                       | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                                       | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                                       | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                                       | InputType.TYPE_CLASS_TEXT);
        // The raw type set here drops the multi-line flag from what the keyboard sees. This lets
        // the keyboard offer the Done action set below instead of a newline key, while the field
        // keeps wrapping.
        mCommentTextField.setRawInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                                          | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                                          | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                                          | InputType.TYPE_CLASS_TEXT);
        mCommentTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The stored comment is set before the watcher is added, so loading it does not mark the
        // comment as changed.
        mCommentTextField.setText(mData.getComment());
        mCommentTextField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mCommentChanged = true;
            }
        });
        mCommentTextField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId,
                                          KeyEvent event) {
                // Other editor actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    finish();
                    return true;
                }

                return false;
            }
        });
        // A back press that the field reports closes the whole screen, which leads through onPause
        // to the save.
        mCommentTextField.setOnBackPressedListener(new TextField.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                finish();
                return true;
            }
        });

        ScrollView scrollView = new ScrollView(this);
        // The top padding keeps the field clear of the status bar and the toolbar, which both sit
        // at the top of the same content. The bottom padding repeats the list item indent.
        scrollView.setPadding(0,
                              Metrics.STATUS_BAR_HEIGHT + Metrics.TOOLBAR_HEIGHT + Metrics.LIST_ITEM_VERTICAL_INDENT,
                              0,
                              Metrics.LIST_ITEM_VERTICAL_INDENT);
        scrollView.addView(mCommentTextField);

        content.addView(scrollView);
        content.addView(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        App.getInstance().setCurrentScreenName("History Record Comment");
        // The field takes focus and opens the keyboard on every resume, so editing can start at
        // once.
        mCommentTextField.requestFocusAndShowKeyboard();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The comment is saved only after an edit. The flag is never reset, so each later pause
        // writes the current text again.
        if (mCommentChanged) {
            String comment = StringUtils.removeExtraSpacesForSingleLineText(mCommentTextField.getText()
                                                                                             .toString());
            // A comment that is empty after clean-up is stored as null rather than as an empty
            // string.
            History.getInstance().updateComment(mData.getId(), comment.isEmpty() ? null : comment);
        }
    }

    @Override
    public void finish() {
        // The text field is not created when the record was not found
        if (mCommentTextField != null) {
            mCommentTextField.clearFocusAndHideKeyboard();
        }
        // RESULT_OK tells the caller the comment was edited. The check covers only edits, not
        // whether the text differs from the stored one.
        setResult(mCommentChanged ? RESULT_OK : RESULT_CANCELED);

        super.finish();
    }
}
