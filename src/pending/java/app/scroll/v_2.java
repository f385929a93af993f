package app.scroll;

/**
 * Extends o2.e_2, so implementations can be passed wherever that type is expected.
 */
public interface v_2 extends o2.e_2 {
  Object T0(eg.d_2 completion);

  Object f0(eg.d_2 completion);
}
