// Stand-in for Play services' Result (com.google.android.gms.common.api.Result), a type the code uses without naming
// it: what a pending result holds.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
