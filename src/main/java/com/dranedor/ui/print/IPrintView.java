/*
 * Package-private extension of IPrint that adds a getter for a PrintDrawable icon.
 */
package com.dranedor.ui.print;

interface IPrintView extends IPrint
{
    PrintDrawable getIcon();
}
