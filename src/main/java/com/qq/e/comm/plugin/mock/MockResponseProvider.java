/*
 * Returns fixed JSON text chosen by ad position type. The caller's type is first passed through
 * AdTypeResolver, and only the resolved value picks the branch. Two resolved types each get a
 * table of pre-built entries, and every other type gets an empty JSON object. No state is kept
 * between calls, and the text is built only from literals, so the same resolved type always yields
 * equal text.
 */
package com.qq.e.comm.plugin.mock;

import com.qq.e.comm.plugin.ad.AdPosType;

/**
 * Package-private, with one static method and no fields, so only classes in
 * com.qq.e.comm.plugin.mock can call it and no instance is ever needed.
 */
class MockResponseProvider {

    // Canned responses for the resolved ad type; any other type gets an empty JSON object.
    static String getMockResponse(AdPosType adPosType) {
        // The switch below tests this resolved value rather than the argument, so two different
        // inputs that resolve to the same type receive identical text. If the resolver returned
        // null, the switch would throw NullPointerException, as Java does for any switch on a null
        // enum reference.
        AdPosType trueAdPosType = AdTypeResolver.resolveAdPosType(adPosType);
        // Declared without an initializer. Java accepts the return at the end only because every
        // branch, default included, assigns this variable before its break.
        String response;
        // Only two constants have cases of their own. Any other AdPosType value the resolver
        // yields takes the default branch.
        switch (trueAdPosType) {
            // The splash table has eight keys. Each key is a number from 1 to 4 joined by a comma
            // to true or false, so every number appears once with each flag, for example "3,true"
            // and "3,false". A caller builds the same comma-joined form to find an entry. A key
            // outside this set, such as "5,true", is simply absent from the object.
            case SPLASH: {
                // Each key maps to a JSON string, not a nested object. The Java escape \\\" puts a
                // backslash-quote into the text, so the value only reads as an object with id and
                // data members after a second parse of that string. The inner id always repeats
                // its outer key; for example, the entry under "2,false" has id "2,false". The
                // literals contain no newline characters. The runs of spaces sit between JSON
                // tokens and are dropped by any parser.
                response = "{"
                        + "    \"1,true\": \"{"
                        + "        \\\"id\\\": \\\"1,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAg_63E8eTK_zgjENS6UG22rQkxyII1sqUkWCPoqL458LCnFisceU3IgsPBHWtM2nfBoOYiQNNm7pMV3FVbI3OkSkrvFtFAaSrcoTAxtMW7aZXJEPV708t8phbJNeVFCHw1L2NAWYka2PO0WBTj1zffZEZ1UlrKa2723hrhb8s1Dl4YIApBqqtNiAn4p6tw3XaFuVTPcY3WCUBSeJam_3WEBsEcdRCATP9GHpJdf1QcAbtGt__1q_aI1DeWwS2Nz57GKkCBeImAfxmkmJUukN3193eLuh_sF6ASH6L5BHMyEhrH0rBLpW72wTjfm5N2f9jV_9HFjLa5fJPcCLIa2K3fkHYZRb6hzVT9boAurnCnml9FwDYfpYqOdBkRUyE1NR0vcJAh3zyp2SMUcxrLJBnnPXk6lXKaemSF5ihgv1TXul_tg8GPx1gBnsdz_zXvL-37tAC-Ap6BTKKgAxcRS8WM9n-IY8TWkNNgDlo8BsTifwZZD386444wl0ap8BHbT6gFJ8IsUdeIA62-ChjM3LROzjUcaYisyvpf7T_YXLjXIDyIiyBp3w6YE4zlJr1GiiBaxfbrUgTyqG9JqfCR0aKmQcuw2XBQ6DphprhY-G_Q_x4jr2C3jQAJlmKecf1QWdZoE67eUDQ2q1-O8Bi_3d2Jt-UbwH_rlqK8tEvX-xJ4YgqI_6LIv559TfOWzllz9RNijtne98kpeNuuEImVqoHMmM6jbkJnwK-FPUMVBioFefiq3gBQzVyl0gR-HkC7y4AO2HaS6Hq3kI3clNoO93_s4x7rObbOCe4pEPPDSD8XxxnixP3i9QtO2XjM_RzjB3Y3IQ6-K_yjHx-if6s21i3qkkgYXcfsViY19wnCrMTQtR5IPXutM0I6iIREOY4Bvp3g\\\""
                        + "    }\","
                        + "    \"1,false\": \"{"
                        + "        \\\"id\\\": \\\"1,false\\\","
                        + "        \\\"data\\\": \\\"W8IBAuXBV4LlWGv4rySPuMWG7PB77PhQPQOPt8BcWr7_ow8k7INNJiX0W6EUpTEFHNoNTGwzMICgRUsFku_eQ5QF2kBEWqVY20r66Q9m2RtNt7FzzGMNHd3s100teQScmMTRHnrl2zEiVvehj1kF1AxlAhWpouD7dKU-xcFc7npSqUlOM0WINw3EkPT1oqjDGeYUa4GX8GaZyKs__jEgTBFSPVWjM3D-2nwF3nnA3N18hxxtgtyOez58Zc9WjX7GVGNSel0Jk6oPhnxQsiSFn-DlWB0yTLlmPqWyRaLk5Uv7fjviARfAe2MHMIe4jbXqaorobXH6hVj8johal4Wqa-_HwqaEQAftsN2YBTFSShqtHUUlSGOKxR1TA94ke7nky_bUVueszTELyeLVwEJEbT51VM5bvK83bJNPzWE7R41ic7v3ogucbFKyHZi_o7fGOWcQBZBTzEt194YnWOkJRJidJGI9psU9LAm1t4ZhnQrLbmjNbWkGPzGVJuIp1EN3uwqAcQ4ndZGUcfcAODXcuDOuGiUqeqhS_bPUVpQfMP-vJPgWD4NoWs5dvq8sKz8VTYVuIEsYLLcBhL3Nvpgk-pqySsPfK2S3zMySmkxFrdiDFTTo0OphkuDDrFFHMLAcp1Y3RslvKIzohcQCnvygx6E7Qe6TzZNcTB0gk3a3UhGWjdmUC1Fi324X3lJVc064Vq_SKCiY5VEDtXp5_2ueTDwi_5-twuTj3r2_AQGgk3n9N4EUg18eQCG2PINGSm0Z6zH29qGm_iJYE1JuxLv8Iq_2QuRma4kPCRQ7FJ2Wrq4fh3f6cnrgXMnt2t4nGu_iP8y4cIS8NZNcrNaOR9LMQg1eG_Y\\\""
                        + "    }\","
                        + "    \"2,true\": \"{"
                        + "        \\\"id\\\": \\\"2,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAuywa3ORhSH8YtoICxBNvhrInuq-3i_GQj_LDE278xqAxG2dev_PcNTjVXoEmUNQgEtr0Ql8e-S6h2sIsHk4Q_BSXqPnYyaUj5FYC8HND_s65n0ECvaRJihfz3MqWNL-TcTCgypFcSM0FPsOkGsE8ZyKBAb09HX3mlp-5kZPMPWElqpUuzSRtGu5HPkfxmPF6n4NUpYNojEK9WUdgc6oOyhSxEoGsu2BNNknqy1Kf49bUOKtjt6tIByhaYWbAWU0EIV6jwRJjpwkV3zyJLMIQ5rrXdGBkeMlN1vblv3L5n3IH0v6EWXtfFCDw4N_Y1enK1T_EMPw1gtKRKf4O9NaFirJ_6L9NWbcbkO3e2aZWX52TzA4He_7oEADFpswgTHAPwqFFj8gY8wyvK9smCVhqQU6n0Wip6WlR_Wrz-c47M7R-Bm1pJj3GIoi9pwUslI8JYtj1sUAaZpWHCpdJKwh0U27NLC3Pam5rHGu3JAasLJj-XA44IV_Cd084MKKFwJQANN5f232wCvBO8uCzLEz7njRaTliHGUWWdmFhqRY0TBlABuptzxc916eIKWAlKanfl-yfqvJZGxSv_MfdHXjQ9DAL_Fd9VtP-43zAodrqZUcpcLTxJfe92XiAZ4_vrT-Z5ucV6gIsHWQnTNa8uRFuRiIZzMI7ic2JU24TgClqnpp7NantRqQcFguD5V6p-U6FJcMbncSAOGiPFEPnG6i-8fE3iWNIgx9yG-6WYNdRsE1\\\""
                        + "    }\","
                        + "    \"2,false\": \"{"
                        + "        \\\"id\\\": \\\"2,false\\\","
                        + "        \\\"data\\\": \\\"W8IBApJnuOxcb9HwX55AjVcJxjl-fw2R8-tZ55_d4GtZFkF6QQJZF6v-1wodlvk0lHRkKLqGTuJhwQz1hhGiNgtPw1r4UKmJ727E23PkNLWtWiMgjJQPOUFnK8LbQYq0RPek-OIx99uGxvfTSya8_rK1FYWNuIi-DwNvxmoIpstKrjBDk4bP-epa_L2q_bqePdR-0Ot9m83_QtHdu4OXwWNjKzpgTpETT_la0bb_OtIPYxqX0hxUyvANqWmQAJWP_vO_BNPE_MfPuPutZe_Uc7qcYCg6YgSMrQCfQC9TEi5lO4gG6E5s6arNPbaQOMessBbmqhzqwMWcQDuyJ3IqvkZ2XmNS1eRkaHYQFVemhbINYf6JTTt39B4MypA-s-LXIktBxoj776sTgbfdt9V20lD7h1k5cNGAr6bOixrtAivVzAfrViklPyTYXlP8DUet-XgVdXSFL4ULP3pzCn7EoS2oG4yHz2-W-LSY_QXDeGd9ezZJ4aoryHmtz8DDegyq_y44ehE4w09sFahpqZcALOFuxB5pADLX6577X2tDpheJH86tfl1EJRH4npYURlvVhiHMiHf8OfFbviaDt7iJiZF_4FLliKoRieYRSv2FGGtoW3ykLqUpX_fvEe0DG-ZIsKvYNcCQTR3Ke2lsBgWy-D11h9QnbTOSUkoHnm-Rdnzsys_6W1LvjmMFjCMj8HQzPrKp2g\\\""
                        + "    }\","
                        + "    \"3,true\": \"{"
                        + "        \\\"id\\\": \\\"3,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAvrZQHIbj0IQ3oFHeqUY2TsdDj89A2j0ZiQMn99g7GWwPI2hM1_IQwkYJaUlAVhyqIh5G3k1ktk6E3ukK2UV_HOkidc_bIVecj4SYKqYXHoJgQR13kVasqPswoukJ5p97kvVoLO-LFreh9r_haDHBuB-6RziH-S3KNC_7zcv0pcqUz_GyOoAn8tFl6WW7emHzomYxGkzM4xVGlZIJjf-BCK9A5OyafxQkrh1-MJlfHSm8Sbpg71lXwRgx-TfjKs9A5HWy0ZRzwa1E3F1L2XARRlsIzb80geVs17289i2YU8EeayHTEZ0ZM7xKWs1-XUK1KejbNJoHQe9iZgNLjxKs7P2sE6ZVos26bEKvWM_-HdODudyGVbHMl5htGeU0LJhVw4T_YvhogGJvQxn_AsZdGCPXVFWTVbuQ6Vkq0gOO5KKVo4OTq6Z59GHDQzem4Yp9KyhHgYdpgwe_pvuGrXQ_VwDrqjZuVaWfTwzuJgkEDLeTn7yoCu1Grp1tdia-Hxcc4Lsw34ASTNzVS7PD0TtO1hGhP96MRidYyJfFZ6rtG43-T0GJdct7B52UVB3JVFp1qnYESK8sIVR8G_sFQ8egyFG_yEpg9gOv62ECZeL8dTpaIO8W6IVA3uEZbQvqjpyXtkHwLEPw2SD36gtxOefEw_WDoGkLuZbmRqePrnoOvDytoan7ifVhB50o122GO_93_jtb4oOZ4sVAcUpyRWurpbGLf61HGjQWUtw5QPF3ylZwqW2SszZMqHYf7ZCcQb7wN2YeQPfR6_gWSgf8pGESGA3M2Cl541qxGWxp4dseZfRCuw2O4PYBH1nVq5AkgBiD54mLtVc0ogQU1_e9GSNXz-1GdfEFZb7cpW1CdTehS_caXVlOzOWiaH3FXvTJdtvEbSarbSfEB4uq9ZZ2anwBS1l-X6yfGZRzTF_PxObZBdIVmhx8up9QITT_PM-DCllWw\\\""
                        + "    }\","
                        + "    \"3,false\": \"{"
                        + "        \\\"id\\\": \\\"3,false\\\","
                        + "        \\\"data\\\": \\\"W8IBAmkV1L1i95JXWnoDHYt3l2a3B-F0U5dk6M4F-ZwZLQQjOUcfHfwSHampPJnvA9p25sxpcenL5Xak42VNiseg7mQCYc3Xw-V5TQxeb5j6_PLOGrNYvuVSg7u3REuY1V4YVPO5up9c3OgorbdosqWi31-dIvM8MZeF4skNo3PkzC989JDsNAqas7nbkWP2MQAYmIra33-baKngxwr4y7AIXyo0m3-A3gr9NinXMixhngCvIKBs1zN6JK3QCDYDsVuv5AwNohd6544V9FZtqojzDLytMej1kF5zR_iA9A6rPb9UtfcPeyqahu-nKqnggCHYNQ0R89BzE8n5c1gJOzubiSUG9WGeW2wOue4FCAWTI8K7tP5iy6NT6UhIOhW38ZF6pJOROwTOO_NYE6Sued1qbhQLn84dnSWrAnXf2WxpRxtNOL5QPlDwNj77tLu2DLvO2Hhh0XfZxeS8BHK0jwu3WW9B7jOhawTKNrdtaSywABv5PxMCq4vpkSAMUfDxzAlnTNSNP8qT3d29ur0eFWCoTjm1n9oO9N3wQelfoFrCjpooCBehpWc2S5UFgzzm4_YbkulcGr73FxhC_nxw4f4rSoCiRZIwP5m0ZJkiOHj7BmWM8P1JPFW7_JU1ELkQtxrLCl6ZoypcYOigoEUoJbuTxRgT9ywVz8ZoVGbi06CpbKugV01JzSHDu0zNON1J6jdkhWb-v1EzONK8UdwVWmtfT9q7hTv5J7rmTynNVnZULEoKjpS8qvj3qkYGNouzoegGYeJn1WzynByfMgvebBPaSl3gkrVziQr-5CitBMFUEyaWsQ0QguqN6xB3nHcjK7RV_hQRCLJARnKGn0TLlZ6Vg25Iz_1yBqGu0h4lYkfQ9i18aHdh7Oekw9e85wZau0YSGyk0TWr7MeZpdKK_AP1-Ob4\\\""
                        + "    }\","
                        + "    \"4,true\": \"{"
                        + "        \\\"id\\\": \\\"4,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAh6eN4g6-C0nd4-GZdmV5eC54XvCuaymSvOJkDPuTw25g_OiIS9lf7jpbn9AqKbaL_HGOMKL56pMKv5s4bIR6BJJW0pFKXuSgeqfPGEWh7ni5nO6zTkXAF705Cgea7Ch6r8NfIh3jybw6byuAqwRQP1wNhKK6ErFQmysYe0evvCfs-X5GaD1BT1Jbv54k6PG1QVPguSGmaO3B6pK64WDCHWE-y87YEEr7vefi3SYxQ0yB87CDiN-TO40eipS3czSD3LDizl4VrsqlOEFy3zgdb71Tq6XpwehworTPOXowTvRerULlhIDXfvtPLVx0BwxK9LoxQ5lpzHQlvdGh82KcSsKndD7Lae4rilp_9plXoXtOnV_kbYaxMoQBQlPyKDWSvKY-1QrBtqMv5lMg8orb0U928Ir8_tL-PrBjF90BiK1TXtUWdSHUlo8Jqc-ei6NXyaUfFIfbH8AtqUu-UZsC1FSKe9Hq05IX3iJWE9EptDbd6ey0UGeXP9fIWVbIcbU8SAjpTYR0xmkwqJRmd3w_L2q7C54XQ_j_y0cCudIg-fg9_atOfz8m5Mnm3eARRzKJYyWv0__6IwWu8P0YaX9zdqArSPaF5G1binfo_xEmUtloRl_pR1kgfEWim_V7rEziudOooq0WIPATosvqhhyM37j21lCpSN6xco7j11YDJGq3x9igLjRMQE8-qOg5ZZcxPBEZ6kv1IeUIQpUT_Wb_5gv8UHIRhvlnAxLqiNSiV6W7KtXKsrYR_RVgC7H7zDK3hAjjYeDF2lbHg-L_PrcIu4HKe2IawqBhECVLG9QIl0x6PN11dwYNOAP4HE2e5X3orgAOMqx-fIbAQz6g9Fw0c__qQ7No0cQGjhjVzs2XyBN5rexV-tWEjl5kGh92IRygSs32yqrxnyIh5ZH5CtBeRT2AwIR2HAe5Wpc9S89nV-_KF20V8RuiH_bjqZyOK58psgiXh_PBB1R4nTmB1-HpP2T7RGJqHWVPoDM6uvwAJDGT8ekmAw_9-FukkaEdXilIA\\\""
                        + "    }\","
                        + "    \"4,false\": \"{"
                        + "        \\\"id\\\": \\\"4,false\\\","
                        + "        \\\"data\\\": \\\"W8IBAq5fgfewFZCYws5ArYEJozzuLMA8th3rVIIoq8HE7C-VnZdBGQp0x4EPafgiKwy_Ryirz7uzIV21he8ZfyNVhOwHlO2rbyOdLaT28L5k0-XpCT2bn28kT5SBUNQRj7ocib3oY_YK2T3tjUYOLvMjTogwQKVK4wJvtSr5ltZZoqisQeiuEQ0eZKC-TAvZGtUmPyXk-gTbJC-ncEiljgxlxKWPRMAekAHvH2v5MtOTMpNVl2Ps41O5dAsl6M58CzAyYA3v_IsQ6pabnqR74gOwTq8BOYB4_-hoqhBvlzkRAil5tcV7WiZ1j0zXp883tEhj6LIZfKoVgk4IJTIgMVs6cJesuo6nQG5IXkpP2hGsmyMvkgQpfsreDzZgHkgwXjhOKWkTe8eRET3-uBKdhH469caL89XSo6LqWAW_jDpD94Q8kPxZRkUcAyDCk7df8sIAqUv2A6mS3ixV2lnxD4WLszfgs70W3JtdPCtJc0uZ7_Fi5B_rS9PczSk1gbjNJxIW3JenmHYbYDb85A58PR1nO3Wnpo2Lj_7bxrC1uCYSYqADI0w8W03veLfBrWgr0LHFx9zatc58MXiC7SRWwG7QMQZIlwMqkcQ37ZjnOxedVzrxs4zHhQFmWztjk3soame04r1uqSjza8nnyXS9wNjUuSejnfq2PzaTDBI_3KALi4ohYLmYAzEQcURNRw_ax3S0ELXxEA0aLchkBpAGQEC9A41lhP8Ly6SgtK0KU12IKFTrqPtxaevKFMTmrshQKN9qX1cOq9Qvx73YuJCXb3_QVE9_YdxKNqDgtqI8iKbmPz30X-NsWqqaXbxgqw0lLsQQD_X5MpCDp9J6rbdqihErH36rB9KrvzpwQ4IbgA65trN0RXLva5CxItC9IhtfhcMIDLX5b4zN-b77sVvKZ73SDy7N5uag307f-oy9Jb6l5w7JVDTP5UDWwcRKmH6Q9V4evQxXpjGjArbmQ85YNvw5G7w\\\""
                        + "    }\""
                        + "}";
                // Without this break, control would fall into the UNIFIED_INTERSTITIAL block, and
                // the splash table would be overwritten with the interstitial one.
                break;
            }
            // The interstitial table is keyed by three booleans joined with commas. It covers all
            // 2×2×2 = 8 combinations, listed from true,true,true down to false,false,false, with
            // the first flag changing slowest. For example, the fourth key is true,false,false and
            // the fifth is false,true,true.
            case UNIFIED_INTERSTITIAL: {
                // This table uses the same two-level encoding as the splash table. An outer key
                // maps to a JSON string that holds an inner object, whose id equals the key and
                // whose data member is an opaque string that this method never reads or checks.
                // Keys are unique within the table, so a parser never has to choose between
                // duplicate members. The order of entries has no effect on lookups.
                response = "{"
                        + "    \"true,true,true\": \"{"
                        + "        \\\"id\\\": \\\"true,true,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAg25CckC_D-RPWhhDgFVu3OUEboUo6RbMw6RA8Vl8-4dtuAoOQ72XlM9op0bgSWVxnMcnZZfakabF9ordKPglhgt1YcR11IXmuxtS0wKOLZ_BT6XUYzy-9TWULBhzB8tqdnl9fKhwRzxDLMLHm0WidjKWFaVlgKF2fALM5rSPHGzZKZyIEDlBZos4c3hCsalLqow2JUNvGLqPZjU_zCR0IB1SBgsL-vVbMGoiyTv0Tu5MVHwQhOWpHTuMzfrtPz5wgOcT5PH6RYirDbQv_9EytGKNFvEAmzFjnukxkVfJRp1gBNbgy2CZfaJkKTuCG9NTBlhQ4ni_IjeR08qxJwxwobRXSwTF7JpZs3SW8-pkPhJZtxmfKbln2vhhPyCqLKLJxHOJgbIazYhBdv_Zur1wiNhuMapzupunrCt_LxxBnS_cUbjpyaLPgjUemjmyqMcdA\\\""
                        + "    }\","
                        + "    \"true,true,false\": \"{"
                        + "        \\\"id\\\": \\\"true,true,false\\\","
                        + "        \\\"data\\\": \\\"W8IBAs-PhxIuzweOtnXDefE4bmnjZf2n_jwLebIUmoIx5VbBI1VQw13dtjfp077Xwlv0rZvJabLxvi5JLLGuHLCRp2-PFmbSPTqskt45U1DGLZ1yXMsD3PF3lDkl1AFB8LKHw0zbqgpWDuS4UJD3RIuaaNqfy7XkUIraXxIj5auLleqAkqQwMhvvtyMyRh-_-T7ctgmRw42B3bS_9p52cnNBJpyRxtjd6T1WHS8Cityn91cuf_DQaWzzbPWVJN3j5xk0IoFE5wCFCIIesiEo4lNzTaGo7zd3TLUxKz0eMojrIPVenHHExPfSQ8XSWWdIasPdD6kuYkqXFiujKuw8HotuzHOjzhL2LLOa7crqcxurKDITDvliUln2bSZxiBMECJEAlNaxnC9MpId4nHDya0QpQ--JY-FIOXE-cmgWT485Ci06zKxr1UJqFDeFtYgGSFCXl6hg406QiziXDwcWTIhtaxk\\\""
                        + "    }\","
                        + "    \"true,false,true\": \"{"
                        + "        \\\"id\\\": \\\"true,false,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAgSoCKBMVBh9gbzdBuFTY8I7U3_VrgTllxS0lKfjmd0lLVXlJDfzjnfFEAv2WozhxU9NA01P4jOucDBIbC3h_PhotdlRbxsEJ2uG1KF_35DgjYGwZImgzwubmj4GFKtjPPdRdlJ6YD0iHDluHIijSjpCBXkGmy-zCS4DHym5kCqmup5uogBz9fM-x1VovUxM_JyXmFEZ1RYQ22Pr_T22NP88zCKqu3tFfUtfZMPFu_5RD1HTmkcCgYinTGjF4o3MaKmlb0fXBHJqTC5Idhh-sY-V3b3sNHo8CpcR2yNR60Qp1vXNZ5sVQgRwrAiL304p6L5VmqxXFKAbBzdD3MiUqlZIX8PWWCPTQp8Yvx81BGr0ZCBZb6DeO-yegOAJEwqPEzhkqJJfMrHy-coIY50jHYgrugEThbolUpTKZTViiIljIlMCIlhI6DDNt6nEzlz5VA\\\""
                        + "    }\","
                        + "    \"true,false,false\": \"{"
                        + "        \\\"id\\\": \\\"true,false,false\\\","
                        + "        \\\"data\\\": \\\"W8IBAsbXvJGJlcXihkfT3RABdW3Eefu6QGHBDxcGa39EU3T42EYuMhIz7J0pBLQk5HSBmL0eF33bTTMZIKHRIO4qM8NMoIFM4FyNcK5YoTsCgKC_ecs3K3SCG-YME66v_jK7S1QyT6XQJYZeH8RQalbugV-7VSrkmOQAUovyL2b3dYO-YNFBX7F5rsw82Vix_5_S9HvX4NsdePCNyt_ymchzTG54vWqAx4HnC3ORuRcL2QgoIX5SxE6kCM56CJNcVh6b5CRzzhK9hSXjedC5Sn1rMgw0IOupR-VgZgoESCIqRse0lTcUn-slbvzukRh1GTE-eT7BG_hArE46q2WSS3HKzk80oSv9m8fvYEQ7XDpyo5dCSAzhhxFKgjDK9TWBMChWRPUEpEycZgtrr_U5CzRN_RekBOWdRA8k-W52_KPCTyIbYDMeqB-AX6r4l75W4WhcoA\\\""
                        + "    }\","
                        + "    \"false,true,true\": \"{"
                        + "        \\\"id\\\": \\\"false,true,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAg25CckC_D-RPWhhDgFVu3MnbE_AgEQcKuH3_TqvjZ8f2h4mkhSzub0ib8e8-PKEP6-khhDHXi5R96tKwCCPVipdZc7mQGuHi6keeAciMN-ruv-WvWPtN7JkPuF9Rnos5lZizwf6tGm40-9OZBz7VAO-td7cFJbETzQcdHm3V9mmJjbaA2JMpW3ACw5zGILg5JWCLQqsDv5_WJZwP7e_5jfeUw9wqX0wxwGPCpZbvADUtIOKiX7Jo1Qou-oMyn5w1UI-yFUUdtB3oQ0Mm6_3RzmwwLiZNLTxT99dhazCwlhUqSLgitDeTvBrAPVfsK_CV40LCxBGqbvZ-9TtJBrRyTzTqHMNfCUxkLmEQBHrbk0o00jcim2j_v8ZfBfJdzPC6A\\\""
                        + "    }\","
                        + "    \"false,true,false\": \"{"
                        + "        \\\"id\\\": \\\"false,true,false\\\","
                        + "        \\\"data\\\": \\\"W8IBAiHy6OHNHI5o9fEJ0ihXInl3Day8yfA1FZvBX5UA7U0NsJHzUAgwVZNfoN2QmnBzjoVIgTuttl-RV_g6WVyExxvJvOKBoA5MTHV8wfmJAW_khKbC54vwjpeffz6nnfB45Y8H_JhXXjznHP0CrldUDGPgfLH6pVPpCJNWzsWscJOYNbv2LGguLYgbqasT4XTGQ78-L4cNO9SCccq5j7Y41Q9zqmtNWpcub7W_Mw0ax4gxBWVPfn2YPSLUhTon6GaKhwxHAqSNExJu2xQ5KK4t6Q-lcTVd-BpHfjH6-Cbs6cFdNOY07iJYk8Gau47fPp0Vu0tHA7XWbrtAzW1OdBB23U9esLRmvkZ6GCBh2XUsSZsDqJ51UdoL_WKd4SikZBeIE791EfdhtUurbr9bz25C19s\\\""
                        + "    }\","
                        + "    \"false,false,true\": \"{"
                        + "        \\\"id\\\": \\\"false,false,true\\\","
                        + "        \\\"data\\\": \\\"W8IBAgyb4Hhu4jpHM7Yee1Km_t3NwZtCSSe26hViq7mpVF2tPfY1Z4sKqXvjJtfmwX_Cyu9SDTVeRqNliYkTITNt53zOwRYALiCZNgZE2fzqmW9gU8mm2RNgI-gnFA4hOV8B48H06TEyUKETDSPxC58S09utqKbELvhKBZ_HZ-uABDfaqwleqlriHfaONbI0P1psZC-R891XgRsWE2eAgGc6-PhvtwCNFfaYeMB1UrykWpthoWsGJjen58mEgCuvPUCZND_wDJwXgd0NgkUI9uRgpDNOQKgzR8GzSZBN92uEnOdd4lyz8OMRlwhc9JT3qpBpqXZS6Xkxgmm9caDqkO7n4dnay542n8rvbG0M1cGrrU8sq8B0pR4OefPMpqh4rKkizA\\\""
                        + "    }\","
                        + "    \"false,false,false\": \"{"
                        + "        \\\"id\\\": \\\"false,false,false\\\","
                        + "        \\\"data\\\": \\\"W8IBAgyb4Hhu4jpHM7Yee1Km_t2qoPSF7PhsNIIWQfTDLmvZsEtShV2N5lEwwdnnQNWGWXzpCAk54GFTRyu0gR0uMAQ09iFUEaDI8U3rRTq_lzCXETFkveXvyYMf5364M5vz45ML0Q1BJTrS2zAHtZ20tfp5bxXaDStJwXNY6kYhlwShd7LzcIflPq__O01y_8iamE-dNU3qBX9Q4_KUQdxaIBYHa5FCvt31IbJ6-MAum611rdfq8ufKCTReaaxMaHTVSoY1CQHMtK6e7CU9jqu2NUeW2z9yzxCEd-OGgKDZba2T6ysfDE6xgqeLjMVI3dxmOyl-u_7QhJCBKbXHXE2xRnacSk3LB6ka0ShpdJ6hn7t7swnfJ8C9H9L8hfq_iyx0Mw\\\""
                        + "    }\""
                        + "}";
                // Without this break, control would fall into default, and the interstitial table
                // would be replaced with "{}".
                break;
            }
            // Every resolved type without a table of its own lands here, so the method returns a
            // value for any non-null resolved type instead of throwing.
            default: {
                // "{}" is still a valid JSON object. A caller that parses the result and looks up
                // any key finds no entry rather than hitting a parse error, and it can treat a
                // missing entry the same way for every unsupported type.
                response = "{}";
                break;
            }
        }
        // The result is never null, because each of the three branches assigns a non-null string
        // literal before reaching this line.
        return response;
    }
}
