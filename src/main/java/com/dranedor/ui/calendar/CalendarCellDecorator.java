/*
 * Declares a callback that receives a calendar cell view and the date it shows.
 */
package com.dranedor.ui.calendar;

import java.util.Date;

public interface CalendarCellDecorator
{
    
    void decorate(CalendarCellView cellView, Date date);
    
}
