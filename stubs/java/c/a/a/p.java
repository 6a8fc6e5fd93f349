// Stand-in for the AdColony SDK's AdColonyZone.
package c.a.a;

public class p {
}
