package comm.cchong.d.a;

/**
 * The signed-in user; an empty Username means nobody is signed in.
 */
public class CCUser {
    public String Username = "";
    public int Coin;
}
