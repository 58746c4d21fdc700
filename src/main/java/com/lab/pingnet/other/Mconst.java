/*
 * Shared int codes in two groups, each group numbered from 1.
 */
package com.lab.pingnet.other;

public interface Mconst {

    int РЕЖИМ_ОТОБРАЖЕНИЯ_ПИНГА = 1;
    int РЕЖИМ_ОТОБРАЖЕНИЯ_ДЕТАЛИЗАЦИИ = 2;

    int БЕЗ_ЗВУКА = 1;
    int СИНТЕЗАТОР = 2;
    int ГОВОРИТЬ_ФРАЗУ = 3;
    int ГОВОРИТЬ_ВРЕМЯ_ПИНГА = 4;

}
