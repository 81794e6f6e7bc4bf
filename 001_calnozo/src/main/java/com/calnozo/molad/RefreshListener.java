/*
 * Callback through which a screen returns control, naming a row to refresh.
 */
package com.calnozo.molad;

interface RefreshListener {
    
    void refreshAndShow(int eventIndex);
    
}
