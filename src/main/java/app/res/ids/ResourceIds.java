/*
 * Holds a fixed table of int constants and int arrays that other code reads by name; beyond
 * building the arrays during static initialization nothing here runs. The ID_ fields are small
 * non-negative numbers from 0 to 0x40 that, read in field order, climb by one in several runs and
 * fall back to zero, so many names share a value. The STYLE_ arrays list their entries in
 * ascending numeric order, with values beginning 0x0101 ahead of values beginning 0x7f04 wherever
 * an array mixes the two. There is no state to prepare and no call order to respect; a reader only
 * picks a field.
 */
package app.res.ids;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, yet an instance carries nothing because every member is static. The ID_ ints
 * are compile-time constants that get copied into each calling class when that class compiles, so
 * changing a value here reaches a caller only after the caller is recompiled. Reading an ID_
 * constant does not initialize this class, while the first access to any STYLE_ array does.
 */
public final class ResourceIds {
  /**
   * Starts the run for names ending in 0, which rises by one per field: ID_A0 is 0x13 (19), ID_B0
   * 0x14, ID_C0 0x15, and so on to ID_S0 at 0x25 (37).
   */
  public static final int ID_A0 = 0x00000013;

  /**
   * Opens the run for names ending in 1, from 0x0d here up to ID_G1 at 0x13; ID_I1 drops back to
   * 0, so the value cannot be read off the letter alone.
   */
  public static final int ID_A1 = 0x0000000d;

  /**
   * Names ending in 3 come in short runs that each restart at zero: ID_C3 is 0, ID_D3 1, then
   * ID_F3 0, ID_G3 1, ID_H3 2, so several of these fields hold the same number.
   */
  public static final int ID_A3 = 0x00000001;

  /**
   * Part of the run for names ending in 5, which climbs from 6 here to 0x19 (25) at ID_T5 before
   * ID_V5 falls back to 0.
   */
  public static final int ID_A5 = 0x00000006;

  /**
   * Opens the run for names ending in 6, rising from 0x0f to 0x28 at ID_Z6; that count then
   * carries on into ID_a7 at 0x29 rather than into another name ending in 6.
   */
  public static final int ID_A6 = 0x0000000f;

  public static final int ID_B0 = 0x00000014;

  public static final int ID_B1 = 0x0000000e;

  /**
   * Zero, like ID_C3, ID_D, ID_E4 and many others; equal constants cannot both be case labels in
   * one switch, because Java rejects the second as a duplicate label.
   */
  public static final int ID_B2 = 0x00000000;

  public static final int ID_B5 = 0x00000007;

  public static final int ID_B6 = 0x00000010;

  public static final int ID_C0 = 0x00000015;

  /**
   * Same value, 0x0f, as ID_A6, although the two names sit in different runs.
   */
  public static final int ID_C1 = 0x0000000f;

  public static final int ID_C3 = 0x00000000;

  public static final int ID_C5 = 0x00000008;

  public static final int ID_C6 = 0x00000011;

  /**
   * Names with no trailing digit also run in sequence: ID_D through ID_J count 0 to 6.
   */
  public static final int ID_D = 0x00000000;

  public static final int ID_D0 = 0x00000016;

  public static final int ID_D1 = 0x00000010;

  public static final int ID_D2 = 0x00000000;

  public static final int ID_D3 = 0x00000001;

  public static final int ID_D5 = 0x00000009;

  public static final int ID_D6 = 0x00000012;

  public static final int ID_E = 0x00000001;

  public static final int ID_E0 = 0x00000017;

  public static final int ID_E1 = 0x00000011;

  public static final int ID_E2 = 0x00000001;

  /**
   * Names ending in 4 start with lone zeros, ID_E4, ID_J4 and ID_L4, before ID_O4 begins a run
   * that rises to 9 at ID_X4.
   */
  public static final int ID_E4 = 0x00000000;

  public static final int ID_E5 = 0x0000000a;

  public static final int ID_E6 = 0x00000013;

  /**
   * Continues the digit-less run from ID_D and ID_E: 0, 1, then 2 here.
   */
  public static final int ID_F = 0x00000002;

  public static final int ID_F0 = 0x00000018;

  public static final int ID_F1 = 0x00000012;

  public static final int ID_F2 = 0x00000002;

  public static final int ID_F3 = 0x00000000;

  public static final int ID_F5 = 0x0000000b;

  public static final int ID_F6 = 0x00000014;

  public static final int ID_G = 0x00000003;

  public static final int ID_G0 = 0x00000019;

  public static final int ID_G1 = 0x00000013;

  public static final int ID_G2 = 0x00000003;

  public static final int ID_G3 = 0x00000001;

  public static final int ID_G5 = 0x0000000c;

  public static final int ID_G6 = 0x00000015;

  public static final int ID_H = 0x00000004;

  public static final int ID_H0 = 0x0000001a;

  public static final int ID_H2 = 0x00000004;

  public static final int ID_H3 = 0x00000002;

  public static final int ID_H5 = 0x0000000d;

  public static final int ID_H6 = 0x00000016;

  public static final int ID_I = 0x00000005;

  public static final int ID_I0 = 0x0000001b;

  /**
   * The 1-suffix run restarts at zero here after ID_G1 reached 0x13; ID_J1 is 1, and ID_W1 later
   * returns to 0.
   */
  public static final int ID_I1 = 0x00000000;

  public static final int ID_I2 = 0x00000005;

  public static final int ID_I5 = 0x0000000e;

  public static final int ID_I6 = 0x00000017;

  public static final int ID_J = 0x00000006;

  public static final int ID_J0 = 0x0000001c;

  public static final int ID_J1 = 0x00000001;

  public static final int ID_J2 = 0x00000006;

  public static final int ID_J3 = 0x00000000;

  public static final int ID_J4 = 0x00000000;

  public static final int ID_J5 = 0x0000000f;

  public static final int ID_J6 = 0x00000018;

  /**
   * Continues the 0-suffix run, one above ID_J0 at 0x1c.
   */
  public static final int ID_K0 = 0x0000001d;

  public static final int ID_K2 = 0x00000007;

  public static final int ID_K3 = 0x00000001;

  public static final int ID_K5 = 0x00000010;

  public static final int ID_K6 = 0x00000019;

  public static final int ID_L0 = 0x0000001e;

  public static final int ID_L2 = 0x00000008;

  public static final int ID_L3 = 0x00000002;

  public static final int ID_L4 = 0x00000000;

  public static final int ID_L5 = 0x00000011;

  public static final int ID_L6 = 0x0000001a;

  public static final int ID_M0 = 0x0000001f;

  public static final int ID_M2 = 0x00000009;

  public static final int ID_M5 = 0x00000012;

  public static final int ID_M6 = 0x0000001b;

  public static final int ID_N0 = 0x00000020;

  public static final int ID_N2 = 0x0000000a;

  public static final int ID_N5 = 0x00000013;

  public static final int ID_N6 = 0x0000001c;

  /**
   * Restarts the digit-less run at 0; it climbs to ID_Z at 0x0b, and ID_a0 at 0x0c up to ID_e0 at
   * 0x10 continue the same count.
   */
  public static final int ID_O = 0x00000000;

  public static final int ID_O0 = 0x00000021;

  public static final int ID_O2 = 0x0000000b;

  /**
   * ID_O3 and ID_O4 are both 0 and begin fresh runs for their suffixes, so neither follows on from
   * the values before them.
   */
  public static final int ID_O3 = 0x00000000;

  public static final int ID_O4 = 0x00000000;

  public static final int ID_O5 = 0x00000014;

  public static final int ID_O6 = 0x0000001d;

  public static final int ID_P = 0x00000001;

  public static final int ID_P0 = 0x00000022;

  public static final int ID_P2 = 0x0000000c;

  public static final int ID_P3 = 0x00000001;

  public static final int ID_P4 = 0x00000001;

  public static final int ID_P5 = 0x00000015;

  public static final int ID_P6 = 0x0000001e;

  public static final int ID_Q = 0x00000002;

  public static final int ID_Q0 = 0x00000023;

  public static final int ID_Q2 = 0x0000000d;

  public static final int ID_Q3 = 0x00000002;

  public static final int ID_Q4 = 0x00000002;

  public static final int ID_Q5 = 0x00000016;

  public static final int ID_Q6 = 0x0000001f;

  public static final int ID_R = 0x00000003;

  /**
   * ID_R0 and ID_S0 continue the 0-suffix run at 0x24 and 0x25.
   */
  public static final int ID_R0 = 0x00000024;

  public static final int ID_R2 = 0x0000000e;

  public static final int ID_R4 = 0x00000003;

  public static final int ID_R5 = 0x00000017;

  public static final int ID_R6 = 0x00000020;

  public static final int ID_S = 0x00000004;

  public static final int ID_S0 = 0x00000025;

  public static final int ID_S2 = 0x0000000f;

  public static final int ID_S4 = 0x00000004;

  public static final int ID_S5 = 0x00000018;

  public static final int ID_S6 = 0x00000021;

  public static final int ID_T = 0x00000005;

  /**
   * Jumps from 0x25 at ID_S0 to 0x27, so 0x26 is not used in the 0-suffix run; ID_U0 and ID_V0
   * follow at 0x28 and 0x29.
   */
  public static final int ID_T0 = 0x00000027;

  public static final int ID_T2 = 0x00000010;

  public static final int ID_T4 = 0x00000005;

  public static final int ID_T5 = 0x00000019;

  public static final int ID_T6 = 0x00000022;

  public static final int ID_U = 0x00000006;

  public static final int ID_U0 = 0x00000028;

  /**
   * Skips from 0x10 at ID_T2 to 0x13, so 0x11 and 0x12 do not appear in the 2-suffix run; ID_V2
   * follows at 0x14.
   */
  public static final int ID_U2 = 0x00000013;

  public static final int ID_U4 = 0x00000006;

  public static final int ID_U6 = 0x00000023;

  public static final int ID_V = 0x00000007;

  public static final int ID_V0 = 0x00000029;

  public static final int ID_V2 = 0x00000014;

  public static final int ID_V4 = 0x00000007;

  /**
   * Restarts the 5-suffix run at 0 after ID_T5 reached 0x19; ID_W5 through ID_Z5 count 1 to 4, and
   * ID_a6 at 5 continues the same count.
   */
  public static final int ID_V5 = 0x00000000;

  public static final int ID_V6 = 0x00000024;

  public static final int ID_W = 0x00000008;

  public static final int ID_W1 = 0x00000000;

  public static final int ID_W4 = 0x00000008;

  public static final int ID_W5 = 0x00000001;

  public static final int ID_W6 = 0x00000025;

  public static final int ID_X = 0x00000009;

  /**
   * Drops the 0-suffix run back to 0 after ID_V0 at 0x29; ID_Y0 and ID_Z0 follow at 1 and 2.
   */
  public static final int ID_X0 = 0x00000000;

  public static final int ID_X1 = 0x00000001;

  /**
   * Zero, starting another 2-suffix run that ID_Y2 and ID_Z2 continue at 1 and 2.
   */
  public static final int ID_X2 = 0x00000000;

  public static final int ID_X4 = 0x00000009;

  public static final int ID_X5 = 0x00000002;

  public static final int ID_X6 = 0x00000026;

  public static final int ID_Y = 0x0000000a;

  public static final int ID_Y0 = 0x00000001;

  public static final int ID_Y2 = 0x00000001;

  public static final int ID_Y5 = 0x00000003;

  public static final int ID_Y6 = 0x00000027;

  public static final int ID_Z = 0x0000000b;

  public static final int ID_Z0 = 0x00000002;

  public static final int ID_Z2 = 0x00000002;

  public static final int ID_Z5 = 0x00000004;

  /**
   * Last of the 6-suffix run at 0x28; the next value up, 0x29, belongs to ID_a7.
   */
  public static final int ID_Z6 = 0x00000028;

  public static final int ID_a0 = 0x0000000c;

  public static final int ID_a1 = 0x00000003;

  public static final int ID_a2 = 0x00000000;

  public static final int ID_a6 = 0x00000005;

  /**
   * Begins the 7-suffix run at 0x29, one above ID_Z6, and it climbs by one per field to ID_n7 at
   * 0x36.
   */
  public static final int ID_a7 = 0x00000029;

  public static final int ID_b0 = 0x0000000d;

  /**
   * ID_b1 at 4 follows ID_a1 at 3; no name ending in 1 holds 2 just before them, since ID_X1 is 1.
   */
  public static final int ID_b1 = 0x00000004;

  public static final int ID_b3 = 0x00000001;

  public static final int ID_b6 = 0x00000006;

  public static final int ID_b7 = 0x0000002a;

  public static final int ID_c0 = 0x0000000e;

  public static final int ID_c1 = 0x00000005;

  public static final int ID_c2 = 0x00000000;

  public static final int ID_c3 = 0x00000002;

  /**
   * Zero, restarting the 5-suffix count; ID_d5 to ID_j5 then run 1 to 7.
   */
  public static final int ID_c5 = 0x00000000;

  public static final int ID_c6 = 0x00000007;

  public static final int ID_c7 = 0x0000002b;

  public static final int ID_d0 = 0x0000000f;

  public static final int ID_d1 = 0x00000006;

  public static final int ID_d2 = 0x00000001;

  public static final int ID_d3 = 0x00000003;

  public static final int ID_d4 = 0x00000000;

  public static final int ID_d5 = 0x00000001;

  public static final int ID_d6 = 0x00000008;

  public static final int ID_d7 = 0x0000002c;

  public static final int ID_e0 = 0x00000010;

  public static final int ID_e3 = 0x00000004;

  public static final int ID_e4 = 0x00000001;

  public static final int ID_e5 = 0x00000002;

  public static final int ID_e6 = 0x00000009;

  public static final int ID_e7 = 0x0000002d;

  public static final int ID_f3 = 0x00000006;

  public static final int ID_f4 = 0x00000002;

  public static final int ID_f5 = 0x00000003;

  public static final int ID_f6 = 0x0000000a;

  public static final int ID_f7 = 0x0000002e;

  public static final int ID_g1 = 0x00000000;

  public static final int ID_g3 = 0x00000007;

  public static final int ID_g4 = 0x00000003;

  public static final int ID_g5 = 0x00000004;

  /**
   * Skips from 0x0a at ID_f6 to 0x0c, and ID_h6 then skips again to 0x0e, so 0x0b and 0x0d are
   * missing from this part of the run.
   */
  public static final int ID_g6 = 0x0000000c;

  public static final int ID_g7 = 0x0000002f;

  public static final int ID_h1 = 0x00000001;

  public static final int ID_h2 = 0x00000000;

  public static final int ID_h3 = 0x00000008;

  public static final int ID_h4 = 0x00000004;

  public static final int ID_h5 = 0x00000005;

  public static final int ID_h6 = 0x0000000e;

  public static final int ID_h7 = 0x00000030;

  public static final int ID_i0 = 0x00000000;

  public static final int ID_i2 = 0x00000001;

  public static final int ID_i3 = 0x00000009;

  public static final int ID_i4 = 0x00000005;

  public static final int ID_i5 = 0x00000006;

  public static final int ID_i7 = 0x00000031;

  public static final int ID_j0 = 0x00000001;

  public static final int ID_j1 = 0x00000000;

  public static final int ID_j2 = 0x00000002;

  public static final int ID_j4 = 0x00000006;

  public static final int ID_j5 = 0x00000007;

  /**
   * Restarts the 6-suffix run at 0, and ID_l6 is 0 again right after it; ID_m6 to ID_z6 then count
   * 1 to 0x0e.
   */
  public static final int ID_j6 = 0x00000000;

  public static final int ID_j7 = 0x00000032;

  /**
   * Jumps from 1 at ID_j0 to 3, so 2 is skipped; ID_l0 through ID_z0 then rise one per field to
   * 0x12.
   */
  public static final int ID_k0 = 0x00000003;

  public static final int ID_k1 = 0x00000001;

  public static final int ID_k3 = 0x00000000;

  public static final int ID_k4 = 0x00000007;

  public static final int ID_k7 = 0x00000033;

  /**
   * Zero, starting the lowercase digit-less run that ID_m through ID_s count 1 to 7; ID_v and ID_w
   * begin again at 0 and 1.
   */
  public static final int ID_l = 0x00000000;

  public static final int ID_l0 = 0x00000004;

  public static final int ID_l1 = 0x00000002;

  public static final int ID_l3 = 0x00000001;

  public static final int ID_l4 = 0x00000008;

  public static final int ID_l6 = 0x00000000;

  public static final int ID_l7 = 0x00000034;

  public static final int ID_m = 0x00000001;

  public static final int ID_m0 = 0x00000005;

  public static final int ID_m3 = 0x00000002;

  public static final int ID_m4 = 0x00000009;

  public static final int ID_m6 = 0x00000001;

  public static final int ID_m7 = 0x00000035;

  public static final int ID_n = 0x00000002;

  public static final int ID_n0 = 0x00000006;

  public static final int ID_n1 = 0x00000000;

  public static final int ID_n3 = 0x00000003;

  public static final int ID_n4 = 0x0000000a;

  public static final int ID_n6 = 0x00000002;

  public static final int ID_n7 = 0x00000036;

  public static final int ID_o = 0x00000003;

  public static final int ID_o0 = 0x00000007;

  public static final int ID_o1 = 0x00000001;

  public static final int ID_o3 = 0x00000004;

  public static final int ID_o4 = 0x0000000b;

  public static final int ID_o6 = 0x00000003;

  /**
   * Jumps from 0x36 at ID_n7 to 0x39, skipping 0x37 and 0x38; ID_p7 onward rises one per field.
   */
  public static final int ID_o7 = 0x00000039;

  public static final int ID_p = 0x00000004;

  public static final int ID_p0 = 0x00000008;

  public static final int ID_p1 = 0x00000002;

  public static final int ID_p3 = 0x00000005;

  public static final int ID_p4 = 0x0000000c;

  public static final int ID_p6 = 0x00000004;

  public static final int ID_p7 = 0x0000003a;

  public static final int ID_q = 0x00000005;

  public static final int ID_q0 = 0x00000009;

  public static final int ID_q1 = 0x00000003;

  public static final int ID_q3 = 0x00000006;

  public static final int ID_q4 = 0x0000000d;

  public static final int ID_q6 = 0x00000005;

  public static final int ID_q7 = 0x0000003b;

  public static final int ID_r = 0x00000006;

  public static final int ID_r0 = 0x0000000a;

  public static final int ID_r1 = 0x00000004;

  public static final int ID_r3 = 0x00000007;

  public static final int ID_r4 = 0x0000000e;

  /**
   * ID_r5 and ID_u5 are both 0, and ID_v5 to ID_z5 then count 1 to 5.
   */
  public static final int ID_r5 = 0x00000000;

  public static final int ID_r6 = 0x00000006;

  public static final int ID_r7 = 0x0000003c;

  public static final int ID_s = 0x00000007;

  public static final int ID_s0 = 0x0000000b;

  public static final int ID_s1 = 0x00000005;

  public static final int ID_s3 = 0x00000008;

  public static final int ID_s4 = 0x0000000f;

  public static final int ID_s6 = 0x00000007;

  public static final int ID_s7 = 0x0000003d;

  public static final int ID_t0 = 0x0000000c;

  public static final int ID_t1 = 0x00000006;

  public static final int ID_t3 = 0x00000009;

  public static final int ID_t4 = 0x00000010;

  public static final int ID_t6 = 0x00000008;

  public static final int ID_t7 = 0x0000003e;

  public static final int ID_u0 = 0x0000000d;

  public static final int ID_u1 = 0x00000007;

  public static final int ID_u4 = 0x00000011;

  public static final int ID_u5 = 0x00000000;

  public static final int ID_u6 = 0x00000009;

  public static final int ID_u7 = 0x0000003f;

  public static final int ID_v = 0x00000000;

  public static final int ID_v0 = 0x0000000e;

  public static final int ID_v1 = 0x00000008;

  public static final int ID_v4 = 0x00000012;

  public static final int ID_v5 = 0x00000001;

  public static final int ID_v6 = 0x0000000a;

  /**
   * 0x40 (64), the largest value held by any ID_ field.
   */
  public static final int ID_v7 = 0x00000040;

  public static final int ID_w = 0x00000001;

  public static final int ID_w0 = 0x0000000f;

  public static final int ID_w1 = 0x00000009;

  public static final int ID_w3 = 0x00000000;

  public static final int ID_w4 = 0x00000013;

  public static final int ID_w5 = 0x00000002;

  public static final int ID_w6 = 0x0000000b;

  public static final int ID_x0 = 0x00000010;

  public static final int ID_x1 = 0x0000000a;

  public static final int ID_x3 = 0x00000001;

  public static final int ID_x4 = 0x00000014;

  public static final int ID_x5 = 0x00000003;

  public static final int ID_x6 = 0x0000000c;

  /**
   * Drops the 7-suffix run back to 0 after ID_v7 at 0x40; ID_y7 and ID_z7 follow at 1 and 2.
   */
  public static final int ID_x7 = 0x00000000;

  public static final int ID_y0 = 0x00000011;

  public static final int ID_y1 = 0x0000000b;

  public static final int ID_y5 = 0x00000004;

  public static final int ID_y6 = 0x0000000d;

  public static final int ID_y7 = 0x00000001;

  public static final int ID_z0 = 0x00000012;

  public static final int ID_z1 = 0x0000000c;

  public static final int ID_z3 = 0x00000000;

  public static final int ID_z5 = 0x00000005;

  public static final int ID_z6 = 0x0000000e;

  /**
   * Last ID_ constant, ending the run that ID_x7 started at 0.
   */
  public static final int ID_z7 = 0x00000002;

  /**
   * Holds 29 values, all beginning 0x7f04, in ascending order; a binary search over this array or
   * any other STYLE_ array holds only while that order is kept. The final modifier fixes only the
   * reference, so a write to an element is seen by every reader of the field.
   */
  public static final int[] STYLE_a = new int[]{
    0x7f040069, 0x7f040070, 0x7f040071, 0x7f040106, 0x7f040107,
    0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f040135,
    0x7f040147, 0x7f040148, 0x7f040160, 0x7f0401b7, 0x7f0401be,
    0x7f0401c6, 0x7f0401c7, 0x7f0401ca, 0x7f0401d8, 0x7f0401ea,
    0x7f040259, 0x7f0402a8, 0x7f0402d9, 0x7f0402e0, 0x7f0402e1,
    0x7f040344, 0x7f040348, 0x7f0403a4, 0x7f0403b0,
  };

  /**
   * A single entry, 0x010100b3, which is also the first entry of STYLE_R1 and STYLE_v2.
   */
  public static final int[] STYLE_b = new int[]{
    0x010100b3,
  };

  /**
   * A single entry, 0x0101013f, a value that also appears in STYLE_g0, STYLE_M1 and STYLE_N1.
   */
  public static final int[] STYLE_c = new int[]{
    0x0101013f,
  };

  /**
   * Empty: its length is 0, a loop over it runs no iterations, and reading index 0 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] STYLE_d = new int[0];

  /**
   * Shares five of its six values with STYLE_a but adds 0x7f0400e0, so positions differ: index 2
   * here is 0x7f0400e0, while index 2 of STYLE_a is 0x7f040071.
   */
  public static final int[] STYLE_e = new int[]{
    0x7f040069, 0x7f040070, 0x7f0400e0, 0x7f0401b7, 0x7f040348,
    0x7f0403b0,
  };

  public static final int[] STYLE_f = new int[]{
    0x7f040174, 0x7f0401de,
  };

  /**
   * Mixes one 0x0101 value with seven 0x7f04 values, and ascending order puts the 0x0101 entry at
   * index 0.
   */
  public static final int[] STYLE_g = new int[]{
    0x010100f2, 0x7f0400a2, 0x7f0400a3, 0x7f04024e, 0x7f04024f,
    0x7f0402a4, 0x7f040316, 0x7f040322,
  };

  /**
   * Holds the same six values as STYLE_m5 in a separate array object, so comparing the two with ==
   * gives false, Arrays.equals gives true, and writing into one leaves the other as it was.
   */
  public static final int[] STYLE_h = new int[]{
    0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c,
    0x0101030d,
  };

  public static final int[] STYLE_i = new int[]{
    0x010100d0, 0x01010199,
  };

  /**
   * Begins with 0x01010199, which is the only entry of STYLE_n5 and the entry at index 1 of
   * STYLE_i.
   */
  public static final int[] STYLE_j = new int[]{
    0x01010199, 0x01010449, 0x0101044a, 0x0101044b,
  };

  public static final int[] STYLE_k = new int[]{
    0x010100d4, 0x0101048f, 0x01010540, 0x7f040160, 0x7f040175,
    0x7f040244, 0x7f040245, 0x7f04033e,
  };

  public static final int[] STYLE_t = new int[]{
    0x7f040338, 0x7f040339, 0x7f04033b, 0x7f04033c,
  };

  public static final int[] STYLE_u = new int[]{
    0x7f040242, 0x7f040243,
  };

  public static final int[] STYLE_x = new int[]{
    0x01010119, 0x7f04032f, 0x7f0403a2, 0x7f0403a3,
  };

  public static final int[] STYLE_y = new int[]{
    0x01010142, 0x7f04039d, 0x7f04039e, 0x7f04039f,
  };

  public static final int[] STYLE_z = new int[]{
    0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170,
    0x01010392, 0x01010393,
  };

  /**
   * 21 entries whose last four, 0x7f0401a3, 0x7f0401ac, 0x7f040371 and 0x7f04038d, are also the
   * last four of STYLE_U5.
   */
  public static final int[] STYLE_A = new int[]{
    0x01010034, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065,
    0x7f040066, 0x7f040150, 0x7f040151, 0x7f040152, 0x7f040153,
    0x7f040155, 0x7f040156, 0x7f040157, 0x7f040158, 0x7f04018d,
    0x7f0401a3, 0x7f0401ac, 0x7f040202, 0x7f040247, 0x7f040371,
    0x7f04038d,
  };

  /**
   * The longest array here at 130 entries (indices 0 to 129); it runs 0x7f040000 to 0x7f04000c and
   * then skips 0x7f04000d, a value STYLE_S3 does list.
   */
  public static final int[] STYLE_B = new int[]{
    0x01010057, 0x010100ae, 0x7f040000, 0x7f040001, 0x7f040002,
    0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007,
    0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c,
    0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011, 0x7f040012,
    0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017,
    0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c,
    0x7f04001d, 0x7f04001e, 0x7f040022, 0x7f040050, 0x7f040051,
    0x7f040052, 0x7f040053, 0x7f040061, 0x7f040089, 0x7f04009b,
    0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f04009f, 0x7f0400a5,
    0x7f0400a6, 0x7f0400b3, 0x7f0400bc, 0x7f0400e8, 0x7f0400e9,
    0x7f0400ea, 0x7f0400eb, 0x7f0400ec, 0x7f0400ed, 0x7f0400ee,
    0x7f0400f5, 0x7f0400f6, 0x7f0400fd, 0x7f040115, 0x7f040144,
    0x7f040145, 0x7f040146, 0x7f040149, 0x7f04014b, 0x7f04015a,
    0x7f04015b, 0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f0401c6,
    0x7f0401d6, 0x7f04024a, 0x7f04024b, 0x7f04024c, 0x7f04024d,
    0x7f040250, 0x7f040251, 0x7f040252, 0x7f040253, 0x7f040254,
    0x7f040255, 0x7f040256, 0x7f040257, 0x7f040258, 0x7f0402c0,
    0x7f0402c1, 0x7f0402c2, 0x7f0402d8, 0x7f0402da, 0x7f0402e6,
    0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f040303, 0x7f040304,
    0x7f040305, 0x7f040306, 0x7f04032c, 0x7f04032d, 0x7f040350,
    0x7f04037c, 0x7f04037e, 0x7f04037f, 0x7f040380, 0x7f040382,
    0x7f040383, 0x7f040384, 0x7f040385, 0x7f040388, 0x7f040389,
    0x7f0403b3, 0x7f0403b4, 0x7f0403b5, 0x7f0403b6, 0x7f0403d6,
    0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2, 0x7f0403e3,
    0x7f0403e4, 0x7f0403e5, 0x7f0403e6, 0x7f0403e7, 0x7f0403e8,
  };

  /**
   * Seven 0x7f04 values; 0x7f0401c8 sits at index 3.
   */
  public static final int[] STYLE_C = new int[]{
    0x7f04006a, 0x7f040074, 0x7f040076, 0x7f0401c8, 0x7f04027a,
    0x7f0402ae, 0x7f0403d5,
  };

  public static final int[] STYLE_K = new int[]{
    0x01010139, 0x7f0401bc, 0x7f0401d9, 0x7f040285, 0x7f04030f,
    0x7f040311, 0x7f0403be, 0x7f0403c1, 0x7f0403c3,
  };

  public static final int[] STYLE_L = new int[]{
    0x7f040072, 0x7f040160, 0x7f040181, 0x7f040182, 0x7f040183,
    0x7f040184, 0x7f040185, 0x7f0401bf, 0x7f0402b9, 0x7f0402bb,
    0x7f0402bc,
  };

  /**
   * One entry, so index 0 is its only valid position.
   */
  public static final int[] STYLE_M = new int[]{
    0x7f0401e5,
  };

  /**
   * Ends with 0x7f0402b9, 0x7f0402bb, 0x7f0402bc and 0x7f0402bf, exactly the four values of
   * STYLE_n2, and then 0x7f040309 and 0x7f04030c.
   */
  public static final int[] STYLE_N = new int[]{
    0x0101011f, 0x01010440, 0x7f040072, 0x7f04007f, 0x7f040080,
    0x7f040081, 0x7f040082, 0x7f040083, 0x7f040085, 0x7f040086,
    0x7f040087, 0x7f0401b2, 0x7f0402b9, 0x7f0402bb, 0x7f0402bc,
    0x7f0402bf, 0x7f040309, 0x7f04030c,
  };

  public static final int[] STYLE_f0 = new int[]{
    0x7f040054,
  };

  /**
   * Lists 0x7f04010c, 0x7f04010d, 0x7f04010f, 0x7f040110 and 0x7f040112, skipping 0x7f04010e and
   * 0x7f040111, which STYLE_Y4 does include.
   */
  public static final int[] STYLE_g0 = new int[]{
    0x0101013f, 0x01010140, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac,
    0x7f0400ae, 0x7f0400af, 0x7f0400b0, 0x7f04010c, 0x7f04010d,
    0x7f04010f, 0x7f040110, 0x7f040112,
  };

  /**
   * Opens with seven 0x0101 values before the 0x7f04 block, so the first 0x7f04 entry, 0x7f0400b6,
   * is at index 7.
   */
  public static final int[] STYLE_h0 = new int[]{
    0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f,
    0x0101014f, 0x010101e5, 0x7f0400b6, 0x7f0400b7, 0x7f0400ba,
    0x7f0400bb, 0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c1,
    0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6,
    0x7f0400c7, 0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f0400d0,
    0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd,
    0x7f0400de, 0x7f0400df, 0x7f04016c, 0x7f0401bd, 0x7f0401cb,
    0x7f0401cf, 0x7f0402f4, 0x7f040309, 0x7f04030c, 0x7f040313,
    0x7f04038a, 0x7f04038e,
  };

  public static final int[] STYLE_W0 = new int[]{
    0x7f0400b5, 0x7f0400c8, 0x7f0400c9, 0x7f0400ca, 0x7f040307,
    0x7f040323, 0x7f040324,
  };

  public static final int[] STYLE_e1 = new int[]{
    0x7f0401da, 0x7f0401dc, 0x7f0401dd,
  };

  public static final int[] STYLE_f1 = new int[]{
    0x7f0400d5, 0x7f0400d8,
  };

  public static final int[] STYLE_i1 = new int[]{
    0x7f0400d6, 0x7f040272, 0x7f040308,
  };

  public static final int[] STYLE_m1 = new int[]{
    0x7f0400e4, 0x7f0400e5, 0x7f040113, 0x7f040177, 0x7f040178,
    0x7f040179, 0x7f04017a, 0x7f04017b, 0x7f04017c, 0x7f04017d,
    0x7f040180, 0x7f0401ae, 0x7f04027d, 0x7f0402f9, 0x7f0402fb,
    0x7f04033f, 0x7f0403a4, 0x7f0403a6, 0x7f0403a7, 0x7f0403b2,
  };

  public static final int[] STYLE_H1 = new int[]{
    0x7f04020a, 0x7f04020b,
  };

  public static final int[] STYLE_K1 = new int[]{
    0x010101a5, 0x0101031f, 0x01010647, 0x7f040055, 0x7f0401fe,
  };

  public static final int[] STYLE_L1 = new int[]{
    0x01010107, 0x7f0400a0, 0x7f0400a7, 0x7f0400a8,
  };

  /**
   * 114 entries that closely track STYLE_P1, which adds 0x010101b5, 0x010101b6 and 0x7f040142 and
   * leaves out 0x7f0403d7. Each insertion shifts the later positions: 0x0101031f is index 13 here
   * but index 15 in STYLE_P1. The run 0x7f04018f to 0x7f0401a1 leaves out 0x7f04019c.
   */
  public static final int[] STYLE_M1 = new int[]{
    0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
    0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
    0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320,
    0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
    0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6,
    0x010103fa, 0x01010440, 0x7f040058, 0x7f04007a, 0x7f04007b,
    0x7f04007c, 0x7f0400b2, 0x7f040102, 0x7f04014f, 0x7f04018f,
    0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194,
    0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198, 0x7f040199,
    0x7f04019a, 0x7f04019b, 0x7f04019d, 0x7f04019e, 0x7f04019f,
    0x7f0401a0, 0x7f0401a1, 0x7f04020c, 0x7f04020d, 0x7f04020e,
    0x7f04020f, 0x7f040210, 0x7f040211, 0x7f040212, 0x7f040213,
    0x7f040214, 0x7f040215, 0x7f040216, 0x7f040217, 0x7f040218,
    0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d,
    0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221, 0x7f040222,
    0x7f040223, 0x7f040224, 0x7f040225, 0x7f040226, 0x7f040227,
    0x7f040228, 0x7f040229, 0x7f04022a, 0x7f04022b, 0x7f04022c,
    0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230, 0x7f040231,
    0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235, 0x7f040237,
    0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c,
    0x7f04023d, 0x7f04023e, 0x7f04029e, 0x7f04029f, 0x7f0402c8,
    0x7f0402cf, 0x7f0403c7, 0x7f0403c9, 0x7f0403d7,
  };

  /**
   * Starts with 0x010100c4 like STYLE_M1 and STYLE_P1 but then lists 0x010100d5 to 0x010100d9; it
   * holds 95 entries and ends at 0x7f040241.
   */
  public static final int[] STYLE_N1 = new int[]{
    0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8,
    0x010100d9, 0x010100dc, 0x0101011f, 0x01010120, 0x0101013f,
    0x01010140, 0x010103b3, 0x010103b4, 0x01010440, 0x7f04007a,
    0x7f04007b, 0x7f04007c, 0x7f0400b2, 0x7f0400ff, 0x7f040102,
    0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193,
    0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198,
    0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019d, 0x7f04019e,
    0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f040204, 0x7f04020c,
    0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040211,
    0x7f040212, 0x7f040213, 0x7f040214, 0x7f040215, 0x7f040216,
    0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b,
    0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220,
    0x7f040221, 0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225,
    0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a,
    0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f,
    0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234,
    0x7f040235, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a,
    0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f040241,
  };

  public static final int[] STYLE_O1 = new int[]{
    0x7f040104, 0x7f0402d3,
  };

  /**
   * 116 entries, two more than STYLE_M1; see that array for how the added values shift shared
   * entries to higher indices.
   */
  public static final int[] STYLE_P1 = new int[]{
    0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
    0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
    0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6,
    0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
    0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
    0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040058,
    0x7f04007a, 0x7f04007b, 0x7f04007c, 0x7f0400b2, 0x7f040102,
    0x7f040142, 0x7f04014f, 0x7f04018f, 0x7f040190, 0x7f040191,
    0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196,
    0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b,
    0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1,
    0x7f04020c, 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210,
    0x7f040211, 0x7f040212, 0x7f040213, 0x7f040214, 0x7f040215,
    0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a,
    0x7f04021b, 0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f,
    0x7f040220, 0x7f040221, 0x7f040222, 0x7f040223, 0x7f040224,
    0x7f040225, 0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229,
    0x7f04022a, 0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e,
    0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233,
    0x7f040234, 0x7f040235, 0x7f040237, 0x7f040238, 0x7f040239,
    0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e,
    0x7f04029e, 0x7f04029f, 0x7f0402c8, 0x7f0402cf, 0x7f0403c7,
    0x7f0403c9,
  };

  public static final int[] STYLE_Q1 = new int[]{
    0x7f0401fd, 0x7f04033d,
  };

  /**
   * Contains 0x7f040236, the value that STYLE_M1, STYLE_N1, STYLE_P1 and STYLE_t2 skip in their
   * runs from 0x7f040235 to 0x7f040237.
   */
  public static final int[] STYLE_R1 = new int[]{
    0x010100b3, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f040236,
    0x7f04023f, 0x7f040240,
  };

  public static final int[] STYLE_S1 = new int[]{
    0x7f040060, 0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040132,
    0x7f040133, 0x7f040134, 0x7f040136, 0x7f040137,
  };

  public static final int[] STYLE_T1 = new int[]{
    0x7f04005e, 0x7f04005f, 0x7f040077, 0x7f0400e7, 0x7f040154,
    0x7f0401b1, 0x7f04032b, 0x7f040391,
  };

  public static final int[] STYLE_U1 = new int[]{
    0x7f0400e3, 0x7f040160, 0x7f04017e, 0x7f0401bd, 0x7f040313,
    0x7f040320,
  };

  public static final int[] STYLE_V1 = new int[]{
    0x7f04007d, 0x7f04007e,
  };

  public static final int[] STYLE_Y1 = new int[]{
    0x0101000e, 0x7f040072, 0x7f040073, 0x7f040088, 0x7f040160,
    0x7f04016c, 0x7f040186, 0x7f040187, 0x7f0401bd, 0x7f0401c9,
    0x7f04027c, 0x7f0402df, 0x7f0402f4, 0x7f040309, 0x7f04030c,
    0x7f040313, 0x7f0403d0,
  };

  public static final int[] STYLE_Z1 = new int[]{
    0x7f04007d,
  };

  public static final int[] STYLE_b2 = new int[]{
    0x7f0401f3, 0x7f040248,
  };

  /**
   * Seven consecutive values, 0x7f0401a4 to 0x7f0401aa, so the entry at index i equals 0x7f0401a4
   * plus i.
   */
  public static final int[] STYLE_e2 = new int[]{
    0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8,
    0x7f0401a9, 0x7f0401aa,
  };

  /**
   * Five 0x0101 values followed by five 0x7f04 values, so the first 0x7f04 entry, 0x7f0401a2, is
   * at index 5.
   */
  public static final int[] STYLE_f2 = new int[]{
    0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
    0x7f0401a2, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0403ce,
  };

  public static final int[] STYLE_g2 = new int[]{
    0x01010109, 0x01010200, 0x7f0401af,
  };

  public static final int[] STYLE_k2 = new int[]{
    0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
    0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511,
    0x01010512, 0x01010513,
  };

  public static final int[] STYLE_l2 = new int[]{
    0x010101a5, 0x01010514,
  };

  public static final int[] STYLE_m2 = new int[]{
    0x7f040057, 0x7f040099, 0x7f040114, 0x7f04012c, 0x7f0402b7,
    0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0403d9,
  };

  public static final int[] STYLE_n2 = new int[]{
    0x7f0402b9, 0x7f0402bb, 0x7f0402bc, 0x7f0402bf,
  };

  /**
   * Like STYLE_C7 with 0x0101031f in front, so each shared value sits one index later here,
   * followed by six 0x7f04 values.
   */
  public static final int[] STYLE_o2 = new int[]{
    0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
    0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
    0x010103fa, 0x01010440, 0x7f04012e, 0x7f0401b0, 0x7f04029e,
    0x7f0402a0, 0x7f0403c7, 0x7f0403c9,
  };

  /**
   * 20 entries that match STYLE_r2 in the first 16 positions and differ only in the tail: index 16
   * is 0x7f0403db here and 0x7f0403da there, and only this array has 0x7f0403de.
   */
  public static final int[] STYLE_p2 = new int[]{
    0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
    0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440,
    0x7f04012e, 0x7f0401b0, 0x7f04029e, 0x7f0402a0, 0x7f0403c7,
    0x7f0403c9, 0x7f0403db, 0x7f0403dc, 0x7f0403dd, 0x7f0403de,
  };

  public static final int[] STYLE_q2 = new int[]{
    0x7f04012e, 0x7f04014f, 0x7f0401b0, 0x7f0401fb, 0x7f0402a0,
    0x7f0402c8, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
    0x7f040325, 0x7f0403c7,
  };

  /**
   * Shares its first 16 entries with STYLE_p2; its last four are 0x7f0403da to 0x7f0403dd, each
   * one lower than the matching entry in STYLE_p2.
   */
  public static final int[] STYLE_r2 = new int[]{
    0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
    0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440,
    0x7f04012e, 0x7f0401b0, 0x7f04029e, 0x7f0402a0, 0x7f0403c7,
    0x7f0403c9, 0x7f0403da, 0x7f0403db, 0x7f0403dc, 0x7f0403dd,
  };

  public static final int[] STYLE_s2 = new int[]{
    0x7f0401b0, 0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0402b0,
    0x7f0402b2, 0x7f0402b3, 0x7f0403cb, 0x7f0403cc, 0x7f0403cd,
  };

  /**
   * The run from 0x7f04020c skips 0x7f04022b, a value STYLE_C4 lists, and skips 0x7f040236, a
   * value STYLE_R1 lists; 72 entries in all.
   */
  public static final int[] STYLE_t2 = new int[]{
    0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8,
    0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f04007a,
    0x7f04007b, 0x7f04007c, 0x7f0400b2, 0x7f040102, 0x7f04020c,
    0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040211,
    0x7f040212, 0x7f040213, 0x7f040214, 0x7f040215, 0x7f040216,
    0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b,
    0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220,
    0x7f040221, 0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225,
    0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a,
    0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230,
    0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234, 0x7f040235,
    0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b,
    0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04027b, 0x7f04027f,
    0x7f040284, 0x7f040288,
  };

  public static final int[] STYLE_u2 = new int[]{
    0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128,
    0x7f040148, 0x7f04014a, 0x7f040280, 0x7f040312,
  };

  public static final int[] STYLE_v2 = new int[]{
    0x010100b3, 0x010100f4, 0x010100f5, 0x01010181,
  };

  public static final int[] STYLE_w2 = new int[]{
    0x7f0401d7, 0x7f0401db,
  };

  public static final int[] STYLE_x2 = new int[]{
    0x010102ac, 0x010102ad,
  };

  public static final int[] STYLE_y2 = new int[]{
    0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e,
  };

  public static final int[] STYLE_z2 = new int[]{
    0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f,
  };

  /**
   * A single entry, 0x01010220, which STYLE_M4 also lists at index 2.
   */
  public static final int[] STYLE_A2 = new int[]{
    0x01010220,
  };

  public static final int[] STYLE_C2 = new int[]{
    0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
    0x010101e5, 0x7f040072, 0x7f040073, 0x7f04011d, 0x7f040160,
    0x7f0401ca, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401d0,
    0x7f0401d1, 0x7f0402f4, 0x7f040309, 0x7f04030c, 0x7f040340,
    0x7f040341,
  };

  public static final int[] STYLE_W2 = new int[]{
    0x7f0400b4, 0x7f040307, 0x7f040324,
  };

  public static final int[] STYLE_a3 = new int[]{
    0x0101020d, 0x7f040138, 0x7f040139, 0x7f04013a, 0x7f04013b,
    0x7f0402ad, 0x7f0402e7, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb,
  };

  public static final int[] STYLE_j3 = new int[]{
    0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f0401e3,
    0x7f0401ec, 0x7f0401ed, 0x7f0401f4, 0x7f0401f5, 0x7f0401f9,
  };

  public static final int[] STYLE_u3 = new int[]{
    0x010101e5, 0x7f0400ad, 0x7f0400b6, 0x7f0400b8, 0x7f0400b9,
    0x7f0400ba, 0x7f0402f4, 0x7f040309, 0x7f04030c, 0x7f04033a,
    0x7f040340, 0x7f040341,
  };

  /**
   * Same two values as STYLE_y3 in a separate object; STYLE_q5 holds only the second of them.
   */
  public static final int[] STYLE_v3 = new int[]{
    0x7f0400a7, 0x7f0403d1,
  };

  public static final int[] STYLE_y3 = new int[]{
    0x7f0400a7, 0x7f0403d1,
  };

  public static final int[] STYLE_B3 = new int[]{
    0x7f040309, 0x7f04030c,
  };

  /**
   * Differs from STYLE_I3 only at index 0 (0x010104b6 here, 0x01010034 there); indices 1 and 2
   * hold the same values in both.
   */
  public static final int[] STYLE_E3 = new int[]{
    0x010104b6, 0x0101057f, 0x7f040247,
  };

  public static final int[] STYLE_I3 = new int[]{
    0x01010034, 0x0101057f, 0x7f040247,
  };

  public static final int[] STYLE_M3 = new int[]{
    0x7f0400d7, 0x7f0401fc,
  };

  public static final int[] STYLE_N3 = new int[]{
    0x7f0402a7, 0x7f040345, 0x7f0403a5,
  };

  public static final int[] STYLE_R3 = new int[]{
    0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df,
    0x010101e0,
  };

  /**
   * 23 entries, thirteen of them 0x0101 values, so the first 0x7f04 entry, 0x7f04000d, is at index
   * 13.
   */
  public static final int[] STYLE_S3 = new int[]{
    0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194,
    0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3,
    0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000d, 0x7f04001f,
    0x7f040021, 0x7f040056, 0x7f040105, 0x7f0401d0, 0x7f0401d1,
    0x7f0402af, 0x7f040310, 0x7f0403b8,
  };

  public static final int[] STYLE_T3 = new int[]{
    0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f,
    0x01010130, 0x01010131, 0x7f0402de, 0x7f040342,
  };

  public static final int[] STYLE_U3 = new int[]{
    0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d,
    0x7f04028e,
  };

  public static final int[] STYLE_V3 = new int[]{
    0x7f040058, 0x7f04014f, 0x7f04029d, 0x7f04029f, 0x7f0402c8,
    0x7f0403c7,
  };

  public static final int[] STYLE_W3 = new int[]{
    0x7f0402b1, 0x7f0402b4,
  };

  public static final int[] STYLE_X3 = new int[]{
    0x7f04005c, 0x7f04012d, 0x7f040204, 0x7f04028f, 0x7f04029e,
    0x7f040314,
  };

  public static final int[] STYLE_Y3 = new int[]{
    0x7f04013c, 0x7f040205,
  };

  public static final int[] STYLE_Z3 = new int[]{
    0x7f04036e, 0x7f04036f, 0x7f040370,
  };

  /**
   * Eleven 0x7f04 values; 0x7f0401e7, 0x7f0401e8 and 0x7f0401f9 also appear in STYLE_c4.
   */
  public static final int[] STYLE_a4 = new int[]{
    0x7f040072, 0x7f040160, 0x7f0401e2, 0x7f0401e7, 0x7f0401e8,
    0x7f0401eb, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9, 0x7f040201,
    0x7f040282,
  };

  public static final int[] STYLE_b4 = new int[]{
    0x7f0401b6, 0x7f040283,
  };

  /**
   * Three 0x0101 values come first, so 0x7f040160 is at index 3.
   */
  public static final int[] STYLE_c4 = new int[]{
    0x010100d4, 0x010100dd, 0x0101011f, 0x7f040160, 0x7f0401b6,
    0x7f0401e2, 0x7f0401e4, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8,
    0x7f0401e9, 0x7f0401ec, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef,
    0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401f6, 0x7f0401f9,
    0x7f040282, 0x7f040309, 0x7f04030c,
  };

  public static final int[] STYLE_y4 = new int[]{
    0x7f0400d4, 0x7f04036d,
  };

  public static final int[] STYLE_z4 = new int[]{
    0x7f04014c, 0x7f04014d, 0x7f04014e, 0x7f040246, 0x7f040277,
    0x7f04027e, 0x7f0402a3, 0x7f0402ab, 0x7f0402b5, 0x7f0403b9,
    0x7f0403ba, 0x7f0403bb,
  };

  public static final int[] STYLE_A4 = new int[]{
    0x01010176, 0x010102c9, 0x7f0402b6,
  };

  public static final int[] STYLE_B4 = new int[]{
    0x7f040337,
  };

  public static final int[] STYLE_C4 = new int[]{
    0x010100dc, 0x0101031f, 0x7f04022b, 0x7f04029e, 0x7f0403d7,
  };

  public static final int[] STYLE_D4 = new int[]{
    0x7f040272,
  };

  public static final int[] STYLE_F4 = new int[]{
    0x7f040286, 0x7f0403d4,
  };

  public static final int[] STYLE_G4 = new int[]{
    0x7f0402b8, 0x7f0402be,
  };

  public static final int[] STYLE_H4 = new int[]{
    0x010100c4, 0x010100eb, 0x010100f1, 0x7f040188, 0x7f040189,
    0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f040206, 0x7f0402f3,
    0x7f04032a, 0x7f040330,
  };

  public static final int[] STYLE_I4 = new int[]{
    0x7f0401df,
  };

  public static final int[] STYLE_K4 = new int[]{
    0x7f040084,
  };

  /**
   * Four 0x0101 values lead, including 0x01010220, the only entry of STYLE_A2.
   */
  public static final int[] STYLE_M4 = new int[]{
    0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0400d9,
    0x7f0400fe, 0x7f04013d, 0x7f0401b3, 0x7f0401d3, 0x7f040203,
    0x7f0402e3, 0x7f0402e4, 0x7f040301, 0x7f040302, 0x7f040343,
    0x7f04034c, 0x7f0403d8,
  };

  public static final int[] STYLE_N4 = new int[]{
    0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b, 0x7f04011c,
    0x7f04011e, 0x7f04011f, 0x7f040120, 0x7f040121, 0x7f040122,
  };

  /**
   * Lists the full run 0x7f04010c to 0x7f040112 with no gaps, then 0x7f040309, 0x7f04030c,
   * 0x7f040340 and 0x7f040341.
   */
  public static final int[] STYLE_Y4 = new int[]{
    0x7f04010c, 0x7f04010d, 0x7f04010e, 0x7f04010f, 0x7f040110,
    0x7f040111, 0x7f040112, 0x7f040309, 0x7f04030c, 0x7f040340,
    0x7f040341,
  };

  /**
   * 22 entries; five 0x0101 values come before 0x7f0401b4 at index 5.
   */
  public static final int[] STYLE_Z4 = new int[]{
    0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df,
    0x7f0401b4, 0x7f0401b5, 0x7f0401ff, 0x7f040200, 0x7f040392,
    0x7f040393, 0x7f040394, 0x7f040395, 0x7f040396, 0x7f04039a,
    0x7f04039b, 0x7f04039c, 0x7f0403a0, 0x7f0403be, 0x7f0403bf,
    0x7f0403c0, 0x7f0403c2,
  };

  public static final int[] STYLE_a5 = new int[]{
    0x7f040327, 0x7f040328, 0x7f040329,
  };

  public static final int[] STYLE_b5 = new int[]{
    0x0101011f, 0x7f040020, 0x7f040059, 0x7f04006f, 0x7f040072,
    0x7f040073, 0x7f040160, 0x7f040278,
  };

  public static final int[] STYLE_k5 = new int[]{
    0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f0402d9,
  };

  public static final int[] STYLE_l5 = new int[]{
    0x010100d0, 0x7f040103,
  };

  public static final int[] STYLE_m5 = new int[]{
    0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c,
    0x0101030d,
  };

  public static final int[] STYLE_n5 = new int[]{
    0x01010199,
  };

  public static final int[] STYLE_o5 = new int[]{
    0x7f04013e,
  };

  public static final int[] STYLE_p5 = new int[]{
    0x01010124, 0x01010125, 0x01010142, 0x7f040315, 0x7f04032e,
    0x7f04034e, 0x7f04034f, 0x7f040351, 0x7f040397, 0x7f040398,
    0x7f040399, 0x7f0403bd, 0x7f0403c4, 0x7f0403c5,
  };

  public static final int[] STYLE_q5 = new int[]{
    0x7f0403d1,
  };

  public static final int[] STYLE_s5 = new int[]{
    0x01010002, 0x010100f2, 0x0101014f,
  };

  /**
   * 26 entries covering 0x7f040352 to 0x7f04036c with only 0x7f040369 missing, so from 0x7f04036a
   * on each index is one lower than the offset from 0x7f040352 would suggest: 0x7f04036c sits at
   * index 25, not 26.
   */
  public static final int[] STYLE_t5 = new int[]{
    0x7f040352, 0x7f040353, 0x7f040354, 0x7f040355, 0x7f040356,
    0x7f040357, 0x7f040358, 0x7f040359, 0x7f04035a, 0x7f04035b,
    0x7f04035c, 0x7f04035d, 0x7f04035e, 0x7f04035f, 0x7f040360,
    0x7f040361, 0x7f040362, 0x7f040363, 0x7f040364, 0x7f040365,
    0x7f040366, 0x7f040367, 0x7f040368, 0x7f04036a, 0x7f04036b,
    0x7f04036c,
  };

  /**
   * Twelve 0x0101 values, then the four 0x7f04 values it shares with the tail of STYLE_A.
   */
  public static final int[] STYLE_U5 = new int[]{
    0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a,
    0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164,
    0x010103ac, 0x01010585, 0x7f0401a3, 0x7f0401ac, 0x7f040371,
    0x7f04038d,
  };

  public static final int[] STYLE_i6 = new int[]{
    0x7f04038b,
  };

  /**
   * 70 entries in ascending order; five 0x0101 values come first, so 0x7f04008e is at index 5.
   */
  public static final int[] STYLE_k6 = new int[]{
    0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150,
    0x7f04008e, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040092,
    0x7f040093, 0x7f040094, 0x7f040095, 0x7f040096, 0x7f040097,
    0x7f040098, 0x7f040123, 0x7f040124, 0x7f040125, 0x7f040126,
    0x7f040127, 0x7f040128, 0x7f040164, 0x7f040165, 0x7f040166,
    0x7f040167, 0x7f040168, 0x7f040169, 0x7f04016d, 0x7f04016e,
    0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172, 0x7f040173,
    0x7f040176, 0x7f0401b8, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb,
    0x7f0401c2, 0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0402c3,
    0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402d0,
    0x7f0402d1, 0x7f0402d2, 0x7f0402db, 0x7f0402dc, 0x7f0402dd,
    0x7f040309, 0x7f04030c, 0x7f040332, 0x7f040333, 0x7f040334,
    0x7f040335, 0x7f040336, 0x7f040349, 0x7f04034a, 0x7f04034b,
  };

  public static final int[] STYLE_w7 = new int[]{
    0x01010034, 0x7f04016a, 0x7f04016b,
  };

  /**
   * Contains the run 0x7f040106 to 0x7f04010b that STYLE_a also holds, but at different indices:
   * it starts at index 5 here and at index 3 in STYLE_a.
   */
  public static final int[] STYLE_A7 = new int[]{
    0x010100af, 0x01010140, 0x7f0400a1, 0x7f0400e1, 0x7f0400e2,
    0x7f040106, 0x7f040107, 0x7f040108, 0x7f040109, 0x7f04010a,
    0x7f04010b, 0x7f040259, 0x7f04025a, 0x7f040279, 0x7f040282,
    0x7f0402a5, 0x7f0402a6, 0x7f0402d9, 0x7f040344, 0x7f040346,
    0x7f040347, 0x7f0403a4, 0x7f0403a8, 0x7f0403a9, 0x7f0403aa,
    0x7f0403ab, 0x7f0403ac, 0x7f0403ad, 0x7f0403ae, 0x7f0403af,
  };

  public static final int[] STYLE_B7 = new int[]{
    0x01010034, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140,
    0x0101014f, 0x7f040072,
  };

  /**
   * Eleven 0x0101 values: 0x01010320 to 0x01010328, then 0x010103fa and 0x01010440, the same
   * values STYLE_o2 lists after 0x0101031f.
   */
  public static final int[] STYLE_C7 = new int[]{
    0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324,
    0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa,
    0x01010440,
  };

  public static final int[] STYLE_D7 = new int[]{
    0x010100d0, 0x7f040067, 0x7f040100, 0x7f040101, 0x7f04015c,
    0x7f040205, 0x7f04029b, 0x7f0402c8, 0x7f040331, 0x7f0403c6,
    0x7f0403c8,
  };

  public static final int[] STYLE_E7 = new int[]{
    0x7f040103, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0,
  };

  public static final int[] STYLE_F7 = new int[]{
    0x01010000, 0x010100da, 0x7f0402ba, 0x7f0402bd, 0x7f04038f,
  };

  public static final int[] STYLE_G7 = new int[]{
    0x010100d4, 0x7f040072, 0x7f040073,
  };

  /**
   * A single entry, 0x010100c4, the first entry of STYLE_M1, STYLE_N1, STYLE_P1, STYLE_t2 and
   * STYLE_H4.
   */
  public static final int[] STYLE_H7 = new int[]{
    0x010100c4,
  };

  /**
   * Last array: three 0x0101 values in ascending order.
   */
  public static final int[] STYLE_I7 = new int[]{
    0x010100d0, 0x010100f2, 0x010100f3,
  };

}
