package com.jalriria.learnenglishlanguageculture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for the phrase quiz menu; each row reads its icon, name and score by position from
 * the owning menu.
 */
class PhraseQuizMenuAdapter extends ArrayAdapter {
	public PhraseQuizMenuAdapter(final PhraseQuizMenu menu, final Context context, final int textViewResourceId,
			final ArrayList items) {
		super(context, textViewResourceId, items);
		this.menu = menu;
	}

	// Override the method which returns a View for each list item.
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Set up each row. This method is called for each and every row
		// in the ListView.
		if (convertView == null) {
			// If we aren't reusing an existing row, create and configure
			// our own row template to display the values.
			// This view template will be accessed in future loops when we
			// need to set variables inside of that template.
			final LayoutInflater inflater = (LayoutInflater) menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.quiz_row, null);
			// holder is a field, so it only refers to the row being bound during the current call.
			holder = new PhraseQuizMenuViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iIcon);
			holder.title = (TextView) convertView.findViewById(R.id.tSetName);
			holder.score = (TextView) convertView.findViewById(R.id.tScore);
			holder.cup = (ImageView) convertView.findViewById(R.id.iCup);
			convertView.setTag(holder);
		} else {
			// If we are reusing an existing row, pass the template into
			// the holder class.
			holder = (PhraseQuizMenuViewHolder) convertView.getTag();
		}

		// Always re-initialize the typeface settings.
		holder.title.setTypeface(menu.typeface);
		holder.score.setTypeface(menu.typeface);

		// Set the image and text for this row.
		holder.icon.requestLayout();
		// The size is written straight into the existing layout params, so it takes effect on the
		// layout pass requested above.
		holder.icon.getLayoutParams().height = menu.rowHeight;
		holder.icon.getLayoutParams().width = menu.rowHeight;
		// position indexes cardImages, menuIcons and menuItems alike, so all three need at
		// least as many entries as the list.
		holder.icon.setBackgroundResource(PhraseQuizMenu.cardImages[position]);
		holder.icon.setImageResource(menu.menuIcons[position]);
		holder.title.setText((CharSequence) ((HashMap) menu.menuItems.get(position)).get("setname"));

		// Set the score for this row.
		final String score = (String) ((HashMap) menu.menuItems.get(position)).get("score");
		// The score is kept as a digit string, e.g. "80" shows as "80%".
		holder.score.setText(score + "%");

		// Set the score icon for this row.
		final int scoreValue = Integer.parseInt(score);
		// Also stored on the menu, so cupBackground only reflects the last row bound.
		menu.cupBackground = DataLoader.getScoreIconWithZero(scoreValue);
		holder.cup.setBackgroundResource(menu.cupBackground);

		return convertView;
	}

	PhraseQuizMenuViewHolder holder;
	final PhraseQuizMenu menu;
}
