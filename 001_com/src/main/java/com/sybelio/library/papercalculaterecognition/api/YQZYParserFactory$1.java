package com.sybelio.library.papercalculaterecognition.api;
