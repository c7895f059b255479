/*
 * Wraps an Activity; MainActivity passes itself to SwitchLambda case 2.
 */
package ui

import android.app.Activity

class ActivityHolder(val activity: Activity)
