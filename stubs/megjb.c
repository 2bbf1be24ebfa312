/* Stand-in for China Mobile billing SDK native library megjb: empty, built into libmegjb.so. */
