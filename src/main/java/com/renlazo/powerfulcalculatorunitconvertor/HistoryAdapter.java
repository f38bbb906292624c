/*
 * Binds history entries to rows showing an expression, its solution and a favourite check box.
 * Each entry is one string joined with the "cutHere" separator. Toggling the box writes the new
 * state through HistoryDatabaseHelper.updateFavorite, keyed by the entry's first field. Rows come
 * from the vector passed in, not from ArrayAdapter's own list: super receives no items, and
 * getCount reads the vector.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Vector;

public class HistoryAdapter extends ArrayAdapter {
    private Context context;
    /**
     * Kept by reference, not copied; getCount and getView read it directly.
     */
    private Vector<String> items;
    private HistoryDatabaseHelper database;
    private Typeface typeface = null;

    public HistoryAdapter(Context context,
                          int textViewResourceId, Vector<String> items) {
        super(context, textViewResourceId);
        // Loaded once per adapter and applied to both text views of every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fontf.ttf");
        this.context = context;
        this.items = items;
        this.database = new HistoryDatabaseHelper(this.context, "powerfulCalculatorDB", null, 1);
    }

    public int getCount() {
        return items.size();
    }

    public View getView(int position,  View convertView, ViewGroup parent) {
        View view = convertView; // to reuse as much as possible
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.single_history_view, null);
        }
        final CheckBox favCheckBox = (CheckBox) view.findViewById(R.id.favCheckBox);
        final TextView historyTxtUp = (TextView) view.findViewById(R.id.historyTxtUp);
        final TextView historyTxtSol = (TextView) view.findViewById(R.id.historyTxtSol);
        historyTxtUp.setTypeface(typeface);
        historyTxtSol.setTypeface(typeface);

        // Each item needs at least four fields: id, expression, solution and favourite flag, e.g.
        // "7cutHere2+3cutHere5cutHerefavorateTRUE". An item with fewer fields throws
        // ArrayIndexOutOfBoundsException below.
        final String[] parts = items.get(position).split("cutHere");
        Log.d(" serial ... ", parts[0]);
        historyTxtUp.setText(parts[1]);
        historyTxtSol.setText(parts[2]);
        // A reused row still holds its previous row's listener, which setChecked would fire.
        favCheckBox.setOnCheckedChangeListener(null);
        // Any flag other than "favorateTRUE" shows as unchecked.
        if (parts[3].equals("favorateTRUE")) {
            favCheckBox.setChecked(true);
        }else{
            favCheckBox.setChecked(false);
        }

        historyTxtSol.setBackgroundResource(R.drawable.history_sol_bck);

        // The listener captures this binding's parts, so a toggle writes the id of the entry the
        // row shows now.
        favCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
                    database.updateFavorite(parts[0], "favorateTRUE");
                } else {
                    database.updateFavorite(parts[0], "favorateFALSE");
                }
				
			}
		});

        return view;
    }

}
