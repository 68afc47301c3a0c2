/*
 * Edits an IPv4-style address as four centered Text fields, one per octet, with '.' labels between
 * them in a seven-column grid. Each field's Verify events pass through its own OctetInputFilter,
 * which rewrites the proposed text as a whole number from 0 to 255. The Modify event that follows
 * stores the number in the shared octets array. If the number changed, the composite re-fires
 * Modify with the dotted string in event.text. setAddress works the other way: it parses a string
 * into octets and pushes them into the fields through refreshFieldTexts.
 */
package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class IpAddressInput extends Composite {
	// Accepts only digits and clamps the octet to 0..255.
	static class OctetInputFilter implements Listener {
		private OctetInputFilter() {
		}

		// Set while the filter rewrites the text itself, so its own insert passes through.
		private boolean updating = false;

		public void handleEvent(Event e) {
			if (updating) {
				return;
			}

			// Every edit is vetoed here; an accepted edit is applied below through insert, which
			// re-enters this listener while updating is set.
			e.doit = false;

			String insert = e.text;
			char[] newChars = insert.toCharArray();
			// Only the first three inserted characters are checked, from the last of them back; an
			// empty insert, as from a deletion, skips the loop. A non-digit returns with the edit
			// already vetoed.
			for (int i = Math.min(2, newChars.length - 1); i >= 0; i--) {
				if (!('0' <= newChars[i] && newChars[i] <= '9')) {
					return;
				}
			}

			Text widget = (Text) e.widget;
			StringBuilder newText = new StringBuilder(widget.getText());
			// Builds the text as it would be after the edit, either a plain insertion at the caret
			// or a replacement of the selected range.
			if (e.start == e.end) {
				newText.insert(e.start, newChars);
			} else {
				newText.replace(e.start, e.end, insert);
			}
			String value = newText.toString();
			// Keeps at most three characters, and an empty result becomes 0, so parseInt always
			// gets text. Example: a field holding "25" with '6' typed at the end gives "256",
			// which is clamped to "255" below.
			if (value.length() > 3) {
				value = value.substring(0, 3);
			} else if (value.isEmpty()) {
				value = "0";
			}

			// Parsing drops leading zeros: "007" becomes 7 and is shown as "7".
			int intVal = Integer.parseInt(value);

			updating = true;

			if (intVal > 255) {
				value = "255";
			} else {
				value = Integer.toString(intVal);
			}

			// Replacing the whole text with the normalized value raises a second Verify, which the
			// updating flag lets through.
			widget.selectAll();
			widget.insert(value);
			updating = false;
		}
	}

	private Text firstOctetField;
	private Text secondOctetField;
	private Text thirdOctetField;
	private Text fourthOctetField;

	/**
	 * Current value of each octet, indexed 0 to 3 like the fields; written by the fields' Modify
	 * listeners and by setAddress, and read by getAddressString.
	 */
	private int[] octets = new int[4];

	/**
	 * Default Label background, captured from the first separator; the separators and the
	 * composite use it while disabled.
	 */
	private org.eclipse.swt.graphics.Color separatorColor;

	public IpAddressInput(Composite parent, int style) {
		super(parent, style | SWT.BORDER);

		createFields(this);
		setBackground(getFieldBackground());
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout layout = new GridLayout();
		// Seven columns: four fields and three separator labels, filled in creation order.
		layout.numColumns = 7;
		layout.marginBottom = 0;
		layout.marginHeight = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginWidth = 0;
		applyLayout(layout);

		// The tab order leaves out the separator labels; the '.' key handler also indexes this
		// list to find the next field.
		setTabList(new Control[] { firstOctetField, secondOctetField,
				thirdOctetField, fourthOctetField });
	}

	private void applyLayout(Layout layout) {
		super.setLayout(layout);
	}

	// The layout is fixed by the constructor; outside changes are ignored.
	@Override
	public void setLayout(Layout layout) {
	}

	/**
	 * Writes the octets into the fields, skipping any field not yet created or already disposed;
	 * when a text matches its stored octet, the field's Modify listener fires no address event.
	 */
	private void refreshFieldTexts() {
		if (firstOctetField != null && !firstOctetField.isDisposed()) {
			firstOctetField.setText(Integer.toString(octets[0]));
		}
		if (secondOctetField != null && !secondOctetField.isDisposed()) {
			secondOctetField.setText(Integer.toString(octets[1]));
		}
		if (thirdOctetField != null && !thirdOctetField.isDisposed()) {
			thirdOctetField.setText(Integer.toString(octets[2]));
		}
		if (fourthOctetField != null && !fourthOctetField.isDisposed()) {
			fourthOctetField.setText(Integer.toString(octets[3]));
		}
	}

	private void createFields(Composite parent) {
		firstOctetField = createField(parent, 0);
		firstOctetField.setLayoutData(createFieldLayoutData());
		createSeparator(parent);

		secondOctetField = createField(parent, 1);
		secondOctetField.setLayoutData(createFieldLayoutData());
		createSeparator(parent);

		thirdOctetField = createField(parent, 2);
		thirdOctetField.setLayoutData(createFieldLayoutData());
		createSeparator(parent);

		fourthOctetField = createField(parent, 3);
		fourthOctetField.setLayoutData(createFieldLayoutData());

		// The fields start at 0 because a new octets array is zero-filled.
		refreshFieldTexts();
	}

	private Label createSeparator(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		if (separatorColor == null) {
			separatorColor = label.getBackground();
		}
		label.setBackground(getFieldBackground());
		label.setText(".");
		return label;
	}

	private GridData createFieldLayoutData() {
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.minimumWidth = 25;
		return layoutData;
	}

	private Text createField(Composite parent, int index) {
		Text text = new Text(parent, SWT.CENTER);
		// The listeners below use the captured index, which matches this position in octets and in
		// the tab list.
		text.setData(index);

		text.setTextLimit(3);
		text.addListener(SWT.Verify, new OctetInputFilter());

		text.addListener(SWT.FocusIn, new Listener() {
			public void handleEvent(Event event) {
				text.selectAll();
			}
		});

		text.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {
				Text widget = (Text) event.widget;
				String text = widget.getText();
				if (text.equals("")) {
					text = "0";
				}
				int newValue = Integer.parseInt(text);
				// Only a real change updates the array and notifies the composite's listeners, so
				// rewriting a field with the same number stays silent.
				if (newValue != octets[index]) {
					octets[index] = newValue;
					fireAddressChanged();
				}
			}

		});
		// A typed '.' moves the focus to the next octet.
		text.addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event event) {
				// Only fields 0 to 2 pass focus on; in the last field the key does nothing. The
				// '.' itself never appears, because the Verify filter rejects it as a non-digit.
				if ((event.keyCode == '.' || event.keyCode == SWT.KEYPAD_DECIMAL)
						&& index < 3) {
					getTabList()[index + 1].setFocus();
				}
			}
		});
		return text;
	}

	private void fireAddressChanged() {
		Event event = new Event();
		// Listeners get the full dotted address in event.text, which LogSettingGroup stores as its
		// address.
		event.widget = this;
		event.text = getAddressString();
		notifyListeners(SWT.Modify, event);
	}

	/**
	 * Returns the live array, so a caller's changes alter the stored octets without updating the
	 * fields.
	 */
	public int[] getOctets() {
		return octets;
	}

	public String getAddressString() {
		return new StringBuilder(octets[0] + "").append(".")
				.append(octets[1] + "").append(".").append(octets[2] + "")
				.append(".").append(octets[3] + "").toString();
	}

	protected org.eclipse.swt.graphics.Color getFieldBackground() {
		return getDisplay().getSystemColor(SWT.COLOR_WHITE);
	}

	public void setAddress(String addressStr) {
		if (addressStr != null) {
			// Splits on literal dots and uses at most the first four parts; an unparsable part, or
			// one that is absent, leaves its octet as it was. Example: "10.0.x" sets octets 0 and
			// 1 and keeps 2 and 3.
			String[] splits = addressStr.split("\\.", 0);
			for (int i = 0; i < splits.length && i <= 3; i++) {
				try {
					octets[i] = Integer.parseInt(splits[i].trim());
				} catch (NumberFormatException e) {
				}
			}
		} else {
			for (int i = 0; i < octets.length; i++) {
				octets[i] = 0;
			}
		}
		refreshFieldTexts();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Separator labels switch between the field background and the saved default color, and
		// the composite below follows the same rule so the labels and gaps match.
		for (Control control : getChildren()) {
			control.setEnabled(enabled);
			if (control instanceof Label) {
				if (enabled) {
					control.setBackground(getFieldBackground());
				} else {
					control.setBackground(separatorColor);
				}
			}
		}
		if (enabled) {
			setBackground(getFieldBackground());
		} else {
			setBackground(separatorColor);
		}
	}

}
