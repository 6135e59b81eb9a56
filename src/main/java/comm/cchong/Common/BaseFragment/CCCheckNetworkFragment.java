/*
 * Extends CCCheckFragment without adding members; it inherits G7Fragment's helpers.
 */
package comm.cchong.Common.BaseFragment;

public class CCCheckNetworkFragment extends CCCheckFragment {
}
