/*
 * Shows a top menu with a title, subtitle, image and date taken from a DataSource, and turns taps
 * on its buttons into callbacks on the hosting activity, which must implement
 * OnFragmentInteractionListener. reloadData pulls every value from the data source, sets button
 * states, and passes date limits into a child TimeChooserFragment, whose date choice is forwarded
 * up to the same listener. A view mode decides whether the date row and the time row are open;
 * changing it animates both row heights and reports the animation's start and end to the listener.
 * The view references bound in onViewCreated must exist before reloadData or setViewMode runs.
 */
package think.kaptan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The class also listens to its child TimeChooserFragment, so a date picked there comes back
 * through timeChooserFragmentDidChooseDate.
 */
public class TopMenuFragment extends Fragment implements TimeChooserFragment.OnFragmentInteractionListener {
    /**
     * Set in onAttach and cleared in onDetach; the click handlers and animation callbacks call it
     * without a null check.
     */
    private OnFragmentInteractionListener mListener;
    private DataSource mDataSource;
    /**
     * While true, the play button stays enabled in reloadData even when fast-forward is not
     * allowed.
     */
    private Boolean mCurrentlyPlaying = false;

    public interface OnFragmentInteractionListener {
        void topMenuFragmentDidChooseRewind(TopMenuFragment topMenuFragment);
        void topMenuFragmentDidChooseFastForward(TopMenuFragment topMenuFragment);
        void topMenuFragmentDidChoosePlay(TopMenuFragment topMenuFragment);
        void topMenuFragmentDidChooseDate(TopMenuFragment topMenuFragment, KPTDate date);
        void topMenuFragmentWillStartRowAnimation(TopMenuFragment topMenuFragment);
        void topMenuFragmentWillEndRowAnimation(TopMenuFragment topMenuFragment);
    }

    /**
     * Pull-style source: reloadData queries it for every displayed value, and the rewind and
     * fast-forward handlers query it again at tap time.
     */
    public interface DataSource {
        String titleForTopMenu(TopMenuFragment fragment);
        String subtitleForTopMenu(TopMenuFragment fragment);
        Drawable drawableForTopMenu(TopMenuFragment fragment);
        Boolean canRewindForTopMenu(TopMenuFragment fragment);
        Boolean canFastForwardForTopMenu(TopMenuFragment fragment);
        Boolean showingActivityIndicatorForTopMenu(TopMenuFragment fragment);
        KPTDate dateForTopMenu(TopMenuFragment fragment);
        KPTDate maxDateForTopMenu(TopMenuFragment fragment);
        KPTDate minDateForTopMenu(TopMenuFragment fragment);
        Integer hourFrequencyForTopMenu(TopMenuFragment fragment);
        Integer minuteForTopMenu(TopMenuFragment fragment);
        ViewMode expandedViewModeForTopMenu(TopMenuFragment fragment);
        String htmlDescriptionForTopMenu(TopMenuFragment fragment);
    }

    public TopMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_top_menu, container, false);
    }

    private TopMenuFragment getTopMenuFragment() {
        return this;
    }

    /**
     * View references stay null until onViewCreated binds them from the inflated layout.
     */
    View timeChooserLayout;
    View dateChooserLayout;
    TextView titleTextView;
    TextView dateTextView;
    TextView dateLevelDateTextView;
    ImageView topMenuImageView;
    ImageButton showMoreMenuButton;
    ImageButton rewindButton;
    ImageButton playButton;
    ImageButton infoButton;
    ImageButton fastForwardButton;
    TimeChooserFragment timeChooserFragment;
    ProgressBar progressBar;
    /**
     * Read from an integer resource; it times both the row-height animations and the cross-fade of
     * the show-more button image.
     */
    public int animationDuration;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        timeChooserLayout = getView().findViewById(R.id.timeChooserLayout);
        dateChooserLayout = getView().findViewById(R.id.dateChooserLayout);
        titleTextView = (TextView) getView().findViewById(R.id.titleTextView);
        dateTextView = (TextView) getView().findViewById(R.id.dateTextView);
        dateLevelDateTextView = (TextView) getView().findViewById(R.id.dateRowDateTextView);
        topMenuImageView = (ImageView) getView().findViewById(R.id.topMenuImageView);
        showMoreMenuButton = (ImageButton) getView().findViewById(R.id.showMoreMenuButton);
        rewindButton = (ImageButton) getView().findViewById(R.id.rewindButton);
        playButton = (ImageButton) getView().findViewById(R.id.playButton);
        infoButton = (ImageButton) getView().findViewById(R.id.infoTopMenuButton);
        // Captured as a final local so the anonymous click listener can pass this fragment to the
        // data source instead of the listener object itself.
        final TopMenuFragment fragment = this;
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info screen gets the data source's HTML description and title as the "html"
                // and "title" extras.
                Intent myIntent = new Intent(getActivity(), InfoViewerActivity.class);
                myIntent.putExtra("html", getDataSource().htmlDescriptionForTopMenu(fragment));
                myIntent.putExtra("title", getDataSource().titleForTopMenu(fragment));
                getActivity().startActivity(myIntent);
            }
        });

        fastForwardButton = (ImageButton) getView().findViewById(R.id.fastForwardButton);
        View showDetailsButtonView = getView().findViewById(R.id.showDetailsButtonView);
        animationDuration = getResources().getInteger(R.integer.animation_duration);
        progressBar = (ProgressBar)getView().findViewById(R.id.progressBar);
        showDetailsButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailsButtonTapped(v);
            }
        });
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data source is asked again at tap time, so a tap does nothing if rewinding
                // became disallowed after the last reload.
                if (canRewind()) {
                    mListener.topMenuFragmentDidChooseRewind(getTopMenuFragment());
                }
            }
        });
        fastForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canFastForward()) {
                    mListener.topMenuFragmentDidChooseFastForward(getTopMenuFragment());
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play has no guard here; only the enabled state set in reloadData limits it.
                mListener.topMenuFragmentDidChoosePlay(getTopMenuFragment());
            }
        });

        // Starts collapsed: this replaces the field's initial WITH_DATE_AND_TIME_CONTROLS value
        // and animates both rows to zero height.
        setViewMode(ViewMode.WITHOUT_SUPPLEMENTARY_VIEWS);

        // The child fragment is looked up by the timeChooserLayout container id, and the cast
        // expects a TimeChooserFragment there.
        timeChooserFragment = (TimeChooserFragment)getChildFragmentManager().findFragmentById(R.id.timeChooserLayout);
        timeChooserFragment.setListener(this);
        // The first data load is deferred through the delayed handler instead of being run
        // straight away.
        setReloadData();
    }

    private void showDetailsButtonTapped(View view) {
        toggleShowDetails();
    }

    public Boolean getCurrentlyPlaying() {
        return mCurrentlyPlaying;
    }

    public void setCurrentlyPlaying(Boolean currentlyPlaying) {
        mCurrentlyPlaying = currentlyPlaying;
        // Only the icon changes here; the play button's enabled state is recalculated on the next
        // reloadData.
        playButton.setImageResource(currentlyPlaying ? R.drawable.pause_button : R.drawable.play_button);
    }

    /**
     * Set by setReloadData and checked by the delayed runnable before it reloads.
     */
    Boolean reloadDataFlag = false;

    private void reloadDataIfNeeded() {
        // Runs the reload requested through setReloadData.
        if (reloadDataFlag) {
            reloadData();
        }
    }

    public void setReloadData() {
        reloadDataFlag = true;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. Each call posts its own runnable, which runs
        // about 100 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadDataIfNeeded();
            }
        }, 100);
    }


    public void reloadData() {
        Activity activity = getActivity();
        // Returns without touching the views when the fragment is detached or has no data source
        // yet; setDataSource or a later reload fills them.
        if (activity == null)
            return;
        if (getDataSource() == null)
            return;
        // The expanded mode is applied first, so the show-more button visibility and the open rows
        // match the new data before the text is filled in.
        setExpandedViewMode(getDataSource().expandedViewModeForTopMenu(this));

        titleTextView.setText(getDataSource().titleForTopMenu(this));
        dateTextView.setText(getDataSource().subtitleForTopMenu(this));
        topMenuImageView.setImageDrawable(getDataSource().drawableForTopMenu(this));
        // The date must be non-null because getDateString is called on it directly; dateForTopMenu
        // is queried again below for the chooser's base date.
        KPTDate date = getDataSource().dateForTopMenu(this);
        dateLevelDateTextView.setText(date.getDateString(KPTDate.DateStringType.DESCRIPTION_WITHOUT_HOUR));

        timeChooserFragment.setBaseDate(getDataSource().dateForTopMenu(this));
        timeChooserFragment.setMaxDate(getDataSource().maxDateForTopMenu(this));
        timeChooserFragment.setMinDate(getDataSource().minDateForTopMenu(this));
        timeChooserFragment.setMinute(getDataSource().minuteForTopMenu(this));
        timeChooserFragment.setHourFrequency(getDataSource().hourFrequencyForTopMenu(this));

        if (showingActivityIndicator()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // SRC_IN tints the spinner's indeterminate drawable with the accent colour; this runs on
        // every reload, whether or not the bar is visible.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.main_accent), PorterDuff.Mode.SRC_IN);

        // Disabled controls are dimmed to 30% opacity as well as disabled.
        rewindButton.setAlpha(canRewind() ? 1.0f : 0.3f);
        rewindButton.setEnabled(canRewind());

        // Example: playing with fast-forward disallowed gives true, so the shown pause icon can
        // still be tapped; not playing with fast-forward disallowed gives false, alpha 0.3.
        Boolean playEnabled = getCurrentlyPlaying() ? true : canFastForward();
        playButton.setAlpha(playEnabled ? 1.0f : 0.3f);
        playButton.setEnabled(playEnabled);

        fastForwardButton.setAlpha(canFastForward() ? 1.0f : 0.3f);
        fastForwardButton.setEnabled(canFastForward());
    }

    private void toggleShowDetails() {
        // Collapsed switches to the data source's expanded mode, and any open mode collapses. With
        // WITH_DATE_CONTROLS: collapsed, then date row only, then collapsed again.
        setViewMode(getViewMode() == ViewMode.WITHOUT_SUPPLEMENTARY_VIEWS ? getExpandedViewMode() : ViewMode.WITHOUT_SUPPLEMENTARY_VIEWS);
    }

    private void updateVisibleRows(ViewMode viewMode) {
        // Dimensions are rounded to whole pixels for use as target heights.
        Integer dateRowHeight = Math.round(getResources().getDimension(R.dimen.top_menu_date_row_height));
        Integer timeRowHeight = Math.round(getResources().getDimension(R.dimen.top_menu_date_row_height));

        Integer newTimeChooserHeight = 0;
        Integer newDateChooserHeight = 0;

        // Collapsed closes both rows, date mode opens the date row only, and date-and-time mode
        // opens both.
        switch (viewMode) {
            case WITHOUT_SUPPLEMENTARY_VIEWS:
                newTimeChooserHeight = 0;
                newDateChooserHeight = 0;
                break;
            case WITH_DATE_CONTROLS:
                newTimeChooserHeight = 0;
                newDateChooserHeight = dateRowHeight;
                break;
            case WITH_DATE_AND_TIME_CONTROLS:
                newTimeChooserHeight = timeRowHeight;
                newDateChooserHeight = dateRowHeight;
                break;

        }
        // Both height changes run together in one set, so the rows open and close in step.
        AnimationSet s = new AnimationSet(true);

        ResizeHeightAnimation a1 = new ResizeHeightAnimation(timeChooserLayout, newTimeChooserHeight);
        ResizeHeightAnimation a2 = new ResizeHeightAnimation(dateChooserLayout, newDateChooserHeight);
        a1.setDuration(animationDuration);
        a2.setDuration(animationDuration);
        s.addAnimation(a1);
        s.addAnimation(a2);
        a1.setInterpolator(new LinearInterpolator());
        a2.setInterpolator(new LinearInterpolator());
        s.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The end callback is posted to the handler instead of being called inside the
                // animation callback.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListener.topMenuFragmentWillEndRowAnimation(getTopMenuFragment());
                    }
                }, 1);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
                mListener.topMenuFragmentWillStartRowAnimation(getTopMenuFragment());
            }
        });
        // The set runs on the fragment's root view, while each ResizeHeightAnimation resizes its
        // own row layout.
        getView().startAnimation(s);
    }


    public enum ViewMode {
        WITHOUT_SUPPLEMENTARY_VIEWS,
        WITH_DATE_CONTROLS,
        WITH_DATE_AND_TIME_CONTROLS
    }

    /**
     * The data source sets this during reloadData; while it is collapsed, the toggle has nothing
     * to open.
     */
    private ViewMode mExpandedViewMode = ViewMode.WITHOUT_SUPPLEMENTARY_VIEWS;

    private ViewMode mViewMode = ViewMode.WITH_DATE_AND_TIME_CONTROLS;

    public ViewMode getViewMode() {
        return mViewMode;
    }

    /**
     * The mode is stored before animating, and the animation and icon change run even when the
     * mode has not changed.
     */
    private void setViewMode(ViewMode viewMode) {
        mViewMode = viewMode;
        updateVisibleRows(viewMode);
        updateShowMoreImageForView(viewMode);
    }

    private void updateShowMoreImageForView(ViewMode viewMode) {
        switch (viewMode) {
            case WITHOUT_SUPPLEMENTARY_VIEWS:
                updateShowMoreImage(R.drawable.show_more_menu_button);
                break;
            case WITH_DATE_CONTROLS:
                updateShowMoreImage(R.drawable.hide_more_menu_button);
                break;
            case WITH_DATE_AND_TIME_CONTROLS:
                updateShowMoreImage(R.drawable.hide_more_menu_button);
                break;
        }
    }

    /**
     * Layer 0 is the image now shown and layer 1 the new one. On repeated calls the earlier
     * TransitionDrawable becomes layer 0 of the next.
     */
    private void updateShowMoreImage(int newDrawableResourceID) {
        // Cross-fades from the current button image to the new one
        Drawable[] arrayDrawable = new Drawable[2];
        arrayDrawable[0] = showMoreMenuButton.getDrawable();
        arrayDrawable[1] = getResources().getDrawable(newDrawableResourceID);
        TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);
        showMoreMenuButton.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(animationDuration);
    }

    public ViewMode getExpandedViewMode() {
        return mExpandedViewMode;
    }

    public void setExpandedViewMode(ViewMode expandedViewMode) {
        // The view mode is only rebuilt when the expanded view mode actually changes.
        if (expandedViewMode != mExpandedViewMode) {
            // If the menu is open, it moves to the new expanded mode; if collapsed, it stays
            // collapsed, and the collapse animation still plays. Example: showing date controls
            // with the new mode WITH_DATE_AND_TIME_CONTROLS opens the time row too.
            setViewMode(getViewMode() != ViewMode.WITHOUT_SUPPLEMENTARY_VIEWS ? expandedViewMode : ViewMode.WITHOUT_SUPPLEMENTARY_VIEWS);
        }
        // The show-more button is hidden when the expanded mode has nothing to open.
        switch (expandedViewMode) {
            case WITHOUT_SUPPLEMENTARY_VIEWS:
                showMoreMenuButton.setVisibility(View.GONE);
                break;
            default:
                showMoreMenuButton.setVisibility(View.VISIBLE);
        }
        // Stored only after the comparison above, so that check sees the previous value.
        mExpandedViewMode = expandedViewMode;
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    /**
     * Setting a source reloads immediately, so the views must already be bound.
     */
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
        reloadData();
    }

    private Boolean canRewind() {
        // With no data source this returns false, which disables and dims the control.
        return getDataSource() != null ? getDataSource().canRewindForTopMenu(this) : false;
    }

    private Boolean canFastForward() {
        return getDataSource() != null ? getDataSource().canFastForwardForTopMenu(this) : false;
    }

    private Boolean showingActivityIndicator() {
        return getDataSource() != null ? getDataSource().showingActivityIndicatorForTopMenu(this) : false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is cast to the listener type; if it does not implement the
            // interface, the ClassCastException is rethrown with a clearer message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void timeChooserFragmentDidChooseDate(TimeChooserFragment timeChooserFragment, KPTDate date) {
        // The child's chosen date is passed up unchanged, with this fragment named as the sender.
        mListener.topMenuFragmentDidChooseDate(this, date);
    }



}
