/*
 * A subclass of G7Fragment that adds no members of its own.
 */
package comm.cchong.Common.BaseFragment;

import comm.cchong.G7Annotation.Fragment.G7Fragment;

public class CCCheckFragment extends G7Fragment {
}
