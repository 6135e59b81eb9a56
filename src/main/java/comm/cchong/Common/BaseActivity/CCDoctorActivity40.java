package comm.cchong.Common.BaseActivity;

/**
 * Base of the forum's picture viewer.
 */
public class CCDoctorActivity40 extends CCSupportActivity {
}
