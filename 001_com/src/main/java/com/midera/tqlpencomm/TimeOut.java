/*
 * Supplies ready-made Runnable tasks, each of which reports a timeout by passing a fixed numeric
 * result code to the registered TQLPenSignal listener. The listener is set after construction
 * through setPenSignal and is read each time a task runs, so a task created before the listener
 * was set still reaches it, and with no listener every task does nothing. Only the connect timeout
 * task also uses the PenCommAgent given to the constructor, stopping the connection attempt before
 * it reports failure. Every code from 96 through 135 belongs to exactly one task, and emptyTask
 * does nothing.
 */
package com.midera.tqlpencomm;

import com.midera.tqlpencomm.listener.TQLPenSignal;

public class TimeOut {

    /**
     * Used only by connectTimeoutTask, which checks it for null before calling stopConnect.
     */
    private PenCommAgent penCommAgent;
    public TimeOut(PenCommAgent mPenCommAgent) {
        penCommAgent = mPenCommAgent;
    }

    /**
     * Null until setPenSignal is called. Each task tests it on every run rather than capturing it,
     * so setting it later, or resetting it to null, changes what tasks created earlier do.
     */
    private TQLPenSignal penSignal;

    public void setPenSignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }

    /**
     * Field initialisers run before the constructor body, but the tasks read penCommAgent and
     * penSignal only when they run, so they see the values present at that moment. Each task is
     * one object held for the life of this TimeOut, so code that schedules a task and later
     * cancels it can pass the same reference both times.
     */
    public Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // stopConnect sits inside the listener check, so with no listener set this timeout
            // neither stops the attempt nor reports anything. With a listener set, the attempt is
            // stopped first, then code 96 goes to onWriteCmdResult, and then onConnectFailed is
            // called, in that order.
            if (penSignal != null) {
                if (penCommAgent != null) {
                    penCommAgent.stopConnect();
                }
                penSignal.onWriteCmdResult(96);
                penSignal.onConnectFailed();
            }
        }
    };
    /**
     * Like each command timeout task below, it only forwards its fixed code. Run with a listener
     * set, this one calls onWriteCmdResult(97) once and nothing else; with none set, it returns
     * without effect.
     */
    public Runnable cmdTimeout97Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(97);
            }
        }
    };
    public Runnable cmdTimeout98Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(98);
            }
        }
    };
    public Runnable cmdTimeout99Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(99);
            }
        }
    };
    public Runnable cmdTimeout100Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(100);
            }
        }
    };
    /**
     * Declared out of numeric order, between 100 and 101. The field order carries no meaning,
     * since each code is a literal inside its own task.
     */
    public Runnable cmdTimeout128Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(128);
            }
        }
    };
    public Runnable cmdTimeout101Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(101);
            }
        }
    };
    public Runnable cmdTimeout102Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(102);
            }
        }
    };
    public Runnable cmdTimeout103Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(103);
            }
        }
    };
    public Runnable cmdTimeout104Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(104);
            }
        }
    };
    public Runnable cmdTimeout105Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(105);
            }
        }
    };
    public Runnable cmdTimeout126Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(126);
            }
        }
    };
    public Runnable cmdTimeout127Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(127);
            }
        }
    };
    public Runnable cmdTimeout106Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(106);
            }
        }
    };
    public Runnable cmdTimeout107Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(107);
            }
        }
    };
    public Runnable cmdTimeout108Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(108);
            }
        }
    };
    public Runnable cmdTimeout109Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(109);
            }
        }
    };
    public Runnable cmdTimeout110Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(110);
            }
        }
    };
    public Runnable cmdTimeout111Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(111);
            }
        }
    };
    public Runnable cmdTimeout112Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(112);
            }
        }
    };
    public Runnable cmdTimeout129Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(129);
            }
        }
    };
    public Runnable cmdTimeout115Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(115);
            }
        }
    };
    public Runnable cmdTimeout117Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(117);
            }
        }
    };
    public Runnable cmdTimeout119Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(119);
            }
        }
    };
    public Runnable cmdTimeout131Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(131);
            }
        }
    };
    public Runnable cmdTimeout132Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(132);
            }
        }
    };
    public Runnable cmdTimeout133Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(133);
            }
        }
    };
    /**
     * Does nothing when run, so it can be passed wherever a Runnable is needed without reporting
     * any code.
     */
    public Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Codes 113 to 118 are declared here, after the 133 task and in descending order, rather than
     * in numeric order.
     */
    public Runnable cmdTimeout118Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(118);
            }
        }
    };
    public Runnable cmdTimeout116Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(116);
            }
        }
    };
    public Runnable cmdTimeout114Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(114);
            }
        }
    };
    public Runnable cmdTimeout113Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(113);
            }
        }
    };
    public Runnable cmdTimeout130Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(130);
            }
        }
    };
    public Runnable cmdTimeout120Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(120);
            }
        }
    };
    public Runnable cmdTimeout121Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(121);
            }
        }
    };
    public Runnable cmdTimeout122Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(122);
            }
        }
    };
    public Runnable cmdTimeout125Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(125);
            }
        }
    };
    public Runnable cmdTimeout123Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(123);
            }
        }
    };
    public Runnable cmdTimeout124Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(124);
            }
        }
    };
    /**
     * 134 and 135 close the run of codes, so a new timeout task needs a code outside 96 to 135 to
     * stay distinct from every other task here.
     */
    public Runnable cmdTimeout134Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(134);
            }
        }
    };
    public Runnable cmdTimeout135Task = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(135);
            }
        }
    };
}
