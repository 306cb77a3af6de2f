/*
 * Shows a list of MenuViewable entries as a side menu, keeps the tapped row's highlighted icon
 * through redraws, and reports taps and hide requests to the host activity. onAttach casts the
 * activity to OnFragmentInteractionListener. onViewCreated wires the hide button, the about button
 * and the list, and builds the MenuArrayAdapter around the items list. The list click handler and
 * selectRowAtIndex both write selectedIndex, which the adapter reads whenever it draws a row.
 * setItems and selectRowAtIndex use the adapter and list created in onViewCreated, so they can
 * only be called after the view exists.
 */
package think.kaptan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SideMenuFragment extends Fragment {
    /**
     * View references are looked up in onViewCreated and stay null until then.
     */
    Button aboutUsButton;
    ImageButton hideSideMenuButton;
    ListView sideMenuListView;
    private OnFragmentInteractionListener mListener; //Pointer to delegate. Is set when the fragment is attached

    /**
     * Data source for the menu; the adapter is built around this list in onViewCreated, so row
     * positions and indexes into this list match.
     */
    private ArrayList<MenuViewable> items = new ArrayList<MenuViewable>();
    /**
     * A value of -1 matches no row position, so no row is highlighted until something is selected.
     */
    private Integer selectedIndex = -1; //Keeps track of the selected row, otherwise the highlight is lost

    MenuArrayAdapter menuArrayAdapter; //Custom array adapter class, used to highlight when index is selected

    /**
     * The framework recreates fragments through this no-argument constructor, so any setup has to
     * happen in the lifecycle methods or the setters.
     */
    public SideMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }
    
    /**
     * The view is inflated with attachToRoot false because the fragment manager adds the returned
     * view to the container itself; attaching here as well would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_side_menu, container, false);
    }

    /**
     * getView() returns the view just produced by onCreateView, so the lookups below search the
     * inflated side menu layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Find the views after it was created
        hideSideMenuButton = (ImageButton)getView().findViewById(R.id.hideSideMenuButton);
        hideSideMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSideButtonTapped();
            }
        });

        // The about page is static: each tap builds a new intent carrying the same inline HTML
        // page.
        aboutUsButton = (Button)getView().findViewById(R.id.aboutUsButton);
        aboutUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), InfoViewerActivity.class);
                // The whole page is passed as a string under the html key; its images are
                // referenced by bare file names such as partners.png rather than full paths.
                myIntent.putExtra("html",
                    "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "<style>\n" +
                    "body {\n" +
                    "   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
                    "    padding: 10px 20px;\n" +
                    "}\n" +
                    "\n" +
                    "</style>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "\t\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
                    "\t\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
                    "\t</div>\n" +
                    "\t\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
                    "\t\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
                    "\t</div>\n" +
                    "\t\n" +
                    "<p><b>Disclaimer</b>: The Physical Oceanography Research Group makes every effort to ensure that information contained in this smartphone application is accurate and up to date. However, the Physical Oceanography Research Group accepts no liability and/or responsibility for the reliance placed by the users of this application on the information contained in this application or any other information accessed via this application. The information provided in this application is provided on an \"as is\" basis and no warranties of any kind are issued whether expressly or implied by the Physical Oceanography Research Group on the information provided.</p>\n" +
                    "\t\n" +
                    "<h3>KAPTAN Info</h3>\n" +
                    "<p>KAPTAN is an application developed by the Physical Oceanography Research Group, Dept. of Geosciences, University of Malta, as part of the CALYPSO FO project. It uses HF radar operational data, satellite data and numerical models to provide information on the present and predicted sea conditions in the Malta-Sicily Channel. The smartphone app was developed by Think Ltd. </p>\n" +
                    "\n" +
                    "<h3>PHYSICAL OCEANOGRAPHY RESEARCH GROUP </h3>\n" +
                    "<p>The Physical Oceanography Research Group (ex-PO Unit) is established under the Dept. of Geosciences of the University of Malta. The Group undertakes oceanographic research, in a holistic perspective, including operational observations and forecasts, specialised data management analysis and participation in international cooperative ventures. The overarching research themes cover coastal meteorology, hydrography and physical oceanography with a main emphasis on the experimental study of the hydrodynamics of the sea in the vicinity of the Maltese Islands. The Group has mainly endeavoured to promote activities in operational oceanography by the installation and maintenance of permanent sea monitoring systems, and the provision of meteo-marine forecasts.</p>\n" +
                    " \n" +
                    "<b>Project concept &amp; coordination</b></br>\n" +
                    "Prof. John Doe - Head, Physical Oceanography Research Group </br>\n" +
                    "Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
                    "</br>\n" +
                    "<b>Tel:</b> +000 00000000</br>\n" +
                    "<b>Email:</b> john.doe@university.example\n" +
                    "</br>\n" +
                    "<h3>CALYPSO FOLLOW ON PROJECT</h3>\n" +
                    "<p>CALYPSO FO is a 6-month intensive project which builds on the achievements of the previous, successful CALYPSO project (www.project-site.example) which resulted in the setting up of a permanent and fully operational HF radar observing system, capable of recording (in real-time with hourly updates) spatially distributed surface currents (at 3 km of spatial resolution) in the Sicily-Malta Channel. The initiative is partly financed by the Italia-Malta Programme \u2013 Cohesion Policy 2007-2013. </p>\n" +
                    "<p>The project is led by Prof. John Doe, Head of the Physical Oceanography Research Group, University of Malta. CALYPSO-FO is a further step in supporting Maltese and Sicilian stakeholders primarily for oil spill mitigation and for Search and Rescue operations. The general public is availing of the KAPTAN mobile app providing meteo-marine information in the Malta-Sicily Channel. </p>\n" +
                    "<p>The project partnership comprises four Sicilian partners: University of Palermo (Polo Territoriale Universitario della Provincia di Trapani) acting as Sicilian Focal Point through Prof. Jane Roe, L'Istituto per l'Ambiente Marino Costiero del Consiglio Nazionale delle Ricerche (IAMC-CNR), University of Catania (CUTGANA) and ARPA SICILIA (Agenzia Regionale per la Protezione dell\u2019Ambiente).</p>\n" +
                    "\n" +
                    "<h3>THINK</h3>\n" +
                    "<p>Think is a digital agency with a difference. We put our love for our work into every project that we undertake. With a strong technical background and a keen eye for design, we aim to give your business a digital presence that truly represents your vision and values. We're a mixed team of techies and creatives who work together to conceptualise the thoughts, ideas and expectations of our clients. We started designing and developing websites in 2003 but soon expanded to include a full portfolio of web related services.</p>\n" +
                    "\n" +
                    "<div style=\"width: 100%;\">\n" +
                    "<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
                    "</div>\n" +
                    "<div style=\"width: 100%;\">\n" +
                    "<img style=\"width: 100%;\" src=\"spash_screen_background.png\" />\n" +
                    "</div>\n" +
                    "\n" +
                    "</body>");
                // The title extra is sent next to the HTML under its own key.
                myIntent.putExtra("title", "About Us");
                // The activity is started from the hosting activity, so the menu fragment itself
                // stays in place underneath.
                getActivity().startActivity(myIntent);
            }
        });

        // Inside the anonymous listener below, this would refer to the listener, so the fragment
        // is captured here to pass to the delegate.
        SideMenuFragment fragment = this;

        sideMenuListView = (ListView)getView().findViewById(R.id.listView);
        sideMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The index is stored before the redraw so that getView compares each row against
                // the new selection; the old row loses its highlighted image in the same pass.
                selectedIndex = position;
                menuArrayAdapter.notifyDataSetChanged();

                //Let the delegate know an item has been clicked
                mListener.sideMenuFragmentDidSelectItem(fragment,
                        //Get item at selected row from the data source,
                        items.get(position),
                        //And pass it to the delegate
                        position);
            }
        });

        // The adapter receives the items list itself as its backing list, and taps can only arrive
        // once it is set on the list view on the next line.
        menuArrayAdapter = new MenuArrayAdapter(getActivity(), getItems());
        sideMenuListView.setAdapter(menuArrayAdapter);
    }

    /**
     * The fragment does not hide itself; it only asks the host, which decides how to close the
     * menu.
     */
    private void hideSideButtonTapped(){
        mListener.sideMenuFragmentDidRequestHideSideMenu(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host activity does not implement the interface, the cast fails at attach time and
        // is rethrown with a message naming the activity, instead of failing later on the first
        // tap.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity so the detached fragment does not keep it.
        mListener = null;
    }

    /**
     * Hosts must implement this, since onAttach casts the activity to it.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Interface method declare, for delegate pattern
         * @param fragment: Pointer to self, in case there are multiple ones
         * @param menuViewable: Passes the selected object so that the delegate has relevant information
         * @param index: Passes the integer index so that the delegate can perform actions based on the selected index
         */
        void sideMenuFragmentDidSelectItem(SideMenuFragment fragment, MenuViewable menuViewable, Integer index);

        /**
         * Sent when the hide button is tapped; the fragment itself is passed so a host with
         * several menus can tell them apart.
         */
        void sideMenuFragmentDidRequestHideSideMenu(SideMenuFragment sideMenuFragment);
    }

    /**
     * Getter and Setters
     */
    public ArrayList<MenuViewable> getItems() {
        // Returns the live list rather than a copy, so changes made through it are seen by the
        // click handler.
        return items;
    }
    /**
     * Requires onViewCreated to have run, because it uses the adapter created there.
     */
    public void setItems(ArrayList<MenuViewable> items) {
        this.items = items;
        //Whenever the data source is set, update the menu with the new data
        menuArrayAdapter.clear();
        // The adapter keeps the list it was built with, so the new entries are copied into that
        // list with clear and addAll instead of swapping references.
        menuArrayAdapter.addAll(items);
        menuArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights a row from code. Unlike a tap, it does not call the listener.
     */
    public void selectRowAtIndex(Integer idx){
        // Storing the index here is what makes getView draw the selected image; the list view
        // calls below only scroll to and mark the row.
        selectedIndex = idx;
        sideMenuListView.setSelection(idx);
        sideMenuListView.setItemChecked(idx, true);
        // The redraw is needed so rows already on screen swap between normal and selected images.
        menuArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Class MenuArrayAdapter
     * Allows the side menu to display a highlighted image when an item is selected
     */
    class MenuArrayAdapter extends ArrayAdapter<MenuViewable>{

        /**
         * Constructor:
         * @param context
         * @param objects list of MenuViewable objects in the listView
         */
        public MenuArrayAdapter(Context context, List<MenuViewable> objects) {
            // Resource id 0 is passed because getView inflates side_menu_cell itself and never
            // uses the default row layout.
            super(context, 0, objects);
        }

        //sets the getViewMethod to customize cell view. method is called by system
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //gets the item at index from the data source
            MenuViewable item = getItem(position);
            //if no view is passed, initializes a new view from the xml
            if (convertView == null) {
                // Recycled rows are reused, so the icon and text below are set on every call;
                // otherwise a reused row would keep the previous item's image.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.side_menu_cell, parent, false);
            }

            TextView titleTextView = (TextView)convertView.findViewById(R.id.titleTextView);
            //Highlights the selected row
            Drawable leftDrawable;
            // Each row is compared against the shared selectedIndex, for example with
            // selectedIndex 2 only row 2 gets getMenuImageSelected and every other row gets
            // getMenuImage; with -1 no row matches.
            if (position == selectedIndex) {
                leftDrawable = item.getMenuImageSelected();
            } else {
                leftDrawable = item.getMenuImage();
            }

            // From API 17 the icon is placed on the start side, which is the right side in
            // right-to-left layouts; older versions only support the left-side call.
            if (Build.VERSION.SDK_INT >= 17) {
                titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, null, null, null);
            } else {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            }

            // The title is set on every call for the same reuse reason as the icon.
            titleTextView.setText(item.getMenuTitle());

            return convertView;
        }
    };
}
