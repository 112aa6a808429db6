package com.selmelor.ui;

import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

import java.util.TimerTask;

/**
 * Every tick, queues one state read request per entry in stateParamCodes, unless a state read with
 * offset 0 is still waiting.
 */
class RefreshTask extends TimerTask
{
    final MachineStateFragment fragment;

    RefreshTask(MachineStateFragment machinestatefragment)
    {
        fragment = machinestatefragment;
    }

    @Override
    public void run()
    {

        // Does nothing while disconnected or while the view is hidden.
        if(!AppState.deviceConnected || !AppState.visible) return;
        boolean readPending = false;
        int i = 0;
        // Scans for a queued read with type 'R', offset 0 and mode 'r'; finding one skips this
        // tick so requests do not pile up.
        do{
            if(i >= AppState.registerList.size())
            {
                break;
            }

            // a state read request is still queued
            if(AppState.registerList.get(i).getType() == 'R' && AppState.registerList.get(i).getOffset() == 0 && AppState.registerList.get(i).getMode() == 'r')
            {
                readPending = true;
                break;
            }
            i++;
        }while(true);

        if(!readPending)
        {
            i = 0;
            do
            {

                if(i >= AppState.stateParamCodes.length)
                    {
                        return;
                    }
                DataBlock datablock;
                datablock = new DataBlock();

                // The loop index is passed as the first configure argument, giving values 0 up to
                // stateParamCodes.length - 1.
                datablock.configure(i, 'R', 'r');
                AppState.registerList.add(datablock);

                i++;
            }while(true);
         }
    }
}
