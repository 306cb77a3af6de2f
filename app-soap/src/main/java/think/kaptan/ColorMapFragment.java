package think.kaptan;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class ColorMapFragment extends Fragment {
    TextView topTextView;
    TextView bottomTextView;
    TextView mediumTextView;
    TextView oneFourthTextView;
    TextView threeFourthsTextView;
    TextView unitTextView;
    FrameLayout gradientView;
    /**
     * Defaults exist so the first reloadData from onViewCreated has options even if no setter was
     * called; setColorMapOptions replaces the whole object.
     */
    ColorMapOptions mColorMapOptions = new ColorMapOptions();

    public ColorMapOptions getColorMapOptions() {
        return mColorMapOptions;
    }

    /**
     * Call only after onViewCreated has bound the views, because reloadData writes to every view
     * field at once.
     */
    public void setColorMapOptions(ColorMapOptions colorMapOptions) {
        this.mColorMapOptions = colorMapOptions;
        reloadData();
    }

    public ColorMapFragment() {
        // Required empty public constructor
    }

    /**
     * The top label shows the to value and the bottom label the from value. The gradient runs
     * BOTTOM_TOP, so the first color sits beside the from label and the last beside the to label.
     */
    public void reloadData() {
        topTextView.setText(getColorMapOptions().getToText());
        bottomTextView.setText(getColorMapOptions().getFromText());
        mediumTextView.setText(getColorMapOptions().getMiddleText());
        threeFourthsTextView.setText(getColorMapOptions().getThreeFourthsText());
        oneFourthTextView.setText(getColorMapOptions().getOneFourthsText());
        unitTextView.setText(getColorMapOptions().getUnit());
        // A new drawable is built on every reload so the gradient always reflects the colors array
        // currently held by the options.
        gradientView.setBackground(
                new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        getColorMapOptions().colors));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_color_map, container, false);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater,
     *                           ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up here and not in onCreateView because getView() only returns the
        // inflated layout once onCreateView has returned.
        topTextView = (TextView) getView().findViewById(R.id.topTextView);
        mediumTextView = (TextView) getView().findViewById(R.id.mediumTextView);
        bottomTextView = (TextView) getView().findViewById(R.id.bottomTextView);
        threeFourthsTextView = (TextView) getView().findViewById(R.id.threeFourthsTextView);
        oneFourthTextView = (TextView) getView().findViewById(R.id.oneFourthTextView);
        unitTextView = (TextView) getView().findViewById(R.id.unitTextView);
        gradientView = (FrameLayout) getView().findViewById(R.id.gradientMapLayout);
        // Runs last so that every field it touches has already been assigned.
        reloadData();
    }
}
