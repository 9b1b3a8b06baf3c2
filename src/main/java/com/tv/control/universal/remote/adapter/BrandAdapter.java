/*
 * Supplies list rows for an array of brand names. Each row is inflated from its own row layout and
 * shows the brand at that position as its label, with the same fixed icon for every brand.
 */
package com.tv.control.universal.remote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.control.universal.remote.R;

public class BrandAdapter extends ArrayAdapter<String> {
  private final Context context;
  private final String[] brands;

  public BrandAdapter(Context context, String[] brands) {
    super(context, R.layout.activity_select_brand, brands);
    this.context = context;
    this.brands = brands;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rowView = inflater.inflate(R.layout.row_brand_tv, parent, false);
    TextView textView = rowView.findViewById(R.id.label);
    ImageView logoView = rowView.findViewById(R.id.logo);
    // The label comes straight from the array kept here, indexed by position, so position must lie
    // within brands.
    textView.setText(brands[position]);
    logoView.setImageResource(R.drawable.ic_airplay_black_36dp);
    return rowView;
  }
}
