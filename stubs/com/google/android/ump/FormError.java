// Stand-in for Google's User Messaging Platform: an error of a consent update or form; the
// stand-in's update and form never fail, so none is made.
package com.google.android.ump;

public class FormError {
}
