package comm.cchong.d.a;

/**
 * The signed-in user; an empty Username means nobody is signed in.
 */
public class b_2 {
    public String Username = "";
    public int Coin;
}
