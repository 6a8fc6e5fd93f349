// Stand-in for the AdColony SDK's AdColonyZone.
package com.adcolony.sdk;

public class AdColonyZone {
}
