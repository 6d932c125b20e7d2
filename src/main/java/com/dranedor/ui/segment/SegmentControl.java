package com.dranedor.ui.segment;

public class SegmentControl extends android.view.View { public SegmentControl(android.content.Context c){super(c);} public interface OnSegmentControlClickListener{} }
