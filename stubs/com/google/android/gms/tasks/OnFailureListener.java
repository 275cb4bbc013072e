// Stand-in for Play services' OnFailureListener (com.google.android.gms.tasks), written from the app's callers.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
