package com.dranedor.ui.calendar;

public class CalendarCellView extends android.widget.TextView { public CalendarCellView(android.content.Context c){super(c);} }
