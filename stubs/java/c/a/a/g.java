// Stand-in for the AdColony SDK's ad listener base class.
package c.a.a;

public abstract class g {
}
